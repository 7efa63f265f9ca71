/*
 * Shows a server-generated image captcha and returns the typed code to the caller. Each load makes
 * a new random token, requests the image for that token, and keeps the token in the random field.
 * Confirm hands back both the text and the token, so the answer can be matched to the image that
 * was displayed. Tapping the image loads a new one and replaces the token.
 */
package com.calbelio.sdk.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calbelio.sdk.util.Constants;
import com.calbelio.sdk.util.MD5Util;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import java.util.Random;

public class CaptchaDialog extends BaseNothingDialog {
    private final Callback mCallBack;
    /**
     * Token of the most recently requested image; each reload replaces it, so only the latest
     * image pairs with the value sent on confirm.
     */
    private String random;

    public interface Callback {
        void confirm(String captcha, String random);
    }

    public CaptchaDialog(Context context, Callback callBack) {
        super(context);
        mCallBack = callBack;
    }


    private void initView() {
        ((ImageView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_close")))

                .setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }));

        final ImageView captchaView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_captcha_iv"));
        final EditText captchaEditText = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_captcha_et"));
        final TextView confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_normal_confirm"));

        loadCaptcha(captchaView);
        captchaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha(captchaView);
            }
        });
        captchaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled only when the trimmed input is exactly five characters, e.g.
                // " ab12c " counts as five.
                confirmView.setEnabled(captchaEditText.getText().toString().trim().length() == 5);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text with the current token, then closes; mCallBack is called
                // without a null check, so the constructor argument must be non-null.
                mCallBack.confirm(captchaEditText.getText().toString().trim(), String.valueOf(random));
                dismiss();
            }
        });
    }

    /**
     * The token is the MD5 of the current time in milliseconds plus a random int below 65535, as a
     * decimal string: time 1000 and random 5 hash "1005". Memory and disk caching are off so each
     * load fetches the image for the new token rather than reusing a cached one.
     */
    private void loadCaptcha(ImageView iv) {
        int random1 = new Random().nextInt(65535);
        random = MD5Util.MD5(String.valueOf(System.currentTimeMillis() + random1));
        RequestOptions options = new RequestOptions()
                .placeholder(MResource.getIdByName(iv.getContext(), "drawable", "calbelio_ic_gift_head"))   //加载成功之前占位图
                .error(MResource.getIdByName(iv.getContext(), "drawable", "calbelio_ic_gift_head"));
        Glide.with(iv.getContext())
                .asBitmap()
                .load(Constants.API_BASE_URL + "/v2.Captcha/getCaptcha?random=" + random)
                .apply(options)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)//去掉缓存
                .into(iv);
    }


    @Override
    public View getContentView() {
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout", "calbelio_layout_dialog_captcha"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }
}
