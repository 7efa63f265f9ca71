/*
 * Image captcha dialog. Each load generates a new random key, fetches the captcha image for that
 * key from the API server with caching off, and shows it. Tapping the image loads a fresh one, and
 * the confirm button is enabled only while the trimmed input is exactly five characters long.
 * Confirm passes the input and the key of the image last requested to the callback, then
 * dismisses.
 */
package com.zenvavex.sdk.mvp.view;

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
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MD5Util;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import java.util.Random;

public class CaptchaDialog extends BaseNothingDialog {

    /**
     * Receives the trimmed text the user typed and the key that the displayed captcha was
     * requested with, so the server can check the answer against that key.
     */
    public interface Callback {
        void confirm(String captcha, String random);
    }

    private final Callback mCallBack;
    /**
     * Key of the most recently requested image; each loadCaptcha call replaces it.
     */
    private String random;

    public CaptchaDialog(Context context, Callback callback) {
        super(context);
        mCallBack = callback;
    }

    /**
     * Runs from initDialog, after mContentView has been set in onCreate. It wires the close
     * button, the image refresh, the length check and the confirm button.
     */
    private void initView() {
        mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_close"))
                .setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }));
        final ImageView mCaptchaImageView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_captcha_iv"));
        final EditText mCaptchaEditText = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_captcha_et"));
        final TextView mConfirmTextView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_normal_confirm"));
        // Loads the first captcha when the dialog is created.
        loadCaptcha(mCaptchaImageView);
        mCaptchaImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha(mCaptchaImageView);
            }
        });
        mCaptchaEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any other trimmed length disables confirm. For example, " ab12c " trims to 5
                // characters and enables it, while "ab12" disables it.
                mConfirmTextView.setEnabled(mCaptchaEditText.getText().toString().trim().length() == 5);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mConfirmTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key sent is the one from the latest load, so it matches the image currently
                // on screen.
                mCallBack.confirm(mCaptchaEditText.getText().toString().trim(), String.valueOf(random));
                dismiss();
            }
        });
    }

    private void loadCaptcha(ImageView captcha) {
        // The key is the MD5 of the sum, not the concatenation, of the current time in
        // milliseconds and a random int in [0, 65535). For example, 1000 plus 5 hashes the string
        // "1005".
        int randomInt = new Random().nextInt(65535);
        long time = System.currentTimeMillis();
        random = MD5Util.MD5(String.valueOf(time + randomInt));
        RequestOptions options = new RequestOptions()
                .placeholder(MResource.getIdByName(
                        captcha.getContext(),
                        "drawable", "game1677_ic_gift_head"))
                .error(MResource.getIdByName(
                        captcha.getContext(),
                        "drawable", "game1677_ic_gift_head"));
        // Memory and disk caching are off, so every load, including the first, fetches a new image
        // from the server.
        Glide.with(captcha.getContext())
                .asBitmap()
                .load(Constants.API_BASE_URL + "/v2.Captcha/getCaptcha?random=" + random)
                .apply(options)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(captcha);
    }

    @Override
    public View getContentView() {
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        return LayoutInflater.from(mContext).inflate(MResource.getIdByName(mContext, "layout",
                "game1677_layout_dialog_captcha"), null);
    }

    @Override
    public void initDialog() {
        initView();
    }
}
