/*
 * Binds a phone number to the account. Both inputs are watched, and confirm is enabled only when
 * the code has exactly 6 characters and CheckUtils accepts the phone. The send button asks the
 * presenter to text a code, and on success runs a 60-second countdown that disables it until the
 * count reaches zero. Confirm calls bindPhone. On success it broadcasts "com.action.my.refresh",
 * goes back through FloatActivity and clears both fields. onDestroy detaches the presenter and
 * disposes the countdown subscription.
 */
package com.zenvavex.sdk.ui.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.sdk.base.BaseFirstFragment;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.presenter2.my.BindPhonePresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 绑定手机号
 */
public class BindPhoneFragment extends BaseFirstFragment {

    /**
     * Holds the countdown subscription so onDestroy can stop the ticks.
     */
    private Disposable mDisposable;
    /**
     * Countdown length in seconds and also the number of ticks taken.
     */
    private final int SEND_TIME = 60;

    private ImageView backView;
    private EditText bindPhoneView;
    private EditText verifyView;
    private TextView verifyCodeSendView;
    private TextView confirmView;
    private BindPhonePresenter presenter;

    /**
     * 开始倒计时
     */
    private void countdown(TextView sendSmsBtn) {
        // The button is disabled and shows "60s" before the first tick, so a second tap cannot
        // start another send.
        mDisposable = Observable.just(true)
                .flatMap((Function<Object, ObservableSource<Long>>) o -> {
                    if (null != o) {
                        RxView.enabled(sendSmsBtn).accept(false);
                        sendSmsBtn.setTextColor(ContextCompat.getColor(mContext, MResource.getIdByName(mContext,"color","game1677_color_gray99")));
                        RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");
                        // Emits 0, 1, 2 … once a second on an io thread, and take(60) ends the
                        // stream after the 60th value.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(SEND_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        // Maps tick n to 60 minus (n plus 1): the first tick (n =
                                        // 0) shows 59s, and the last (n = 59) gives 0.
                                        return SEND_TIME - (aLong + 1);
                                    }
                                });
                    }
                    return null;
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // At zero the button is restored to enabled with the selector colour and the
                    // "发送验证码" label; every other value shows the remaining seconds in gray.
                    if (aLong == 0) {
                        sendSmsBtn.setTextColor(mContext.getResources().getColorStateList(MResource.getIdByName(mContext,"color","game1677_drawable_count_bg_selector")));
                        RxView.enabled(sendSmsBtn).accept(true);
                        RxTextView.text(sendSmsBtn).accept("发送验证码");
                    } else {
                        sendSmsBtn.setTextColor(ContextCompat.getColor(mContext, MResource.getIdByName(mContext,"color","game1677_color_gray99")));
                        RxTextView.text(sendSmsBtn).accept(aLong + "s");
                    }
                });
    }

    private void initData() {
        presenter = new BindPhonePresenter();
        presenter.attachView(this);
    }

    private void initListener() {
        verifyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers compute the same condition, so an edit to either field
                // re-evaluates the confirm button.
                confirmView.setEnabled(verifyCodEnable()&&phoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bindPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                confirmView.setEnabled(verifyCodEnable()&&phoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backView.setOnClickListener(OnClick.setOnClickListener(v -> ((FloatActivity)mContext).goChildFragmentBack()));
        verifyCodeSendView.setOnClickListener(OnClick.setOnClickListener(v -> sendBindPhoneCode(verifyCodeSendView)));
        // Values are trimmed here exactly as the enable checks trim them, so what was validated is
        // what gets sent.
        confirmView.setOnClickListener(OnClick.setOnClickListener(v -> presenter.bindPhone(bindPhoneView.getText().toString().trim(), verifyView.getText().toString().trim(), new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                if (isSuccess){
                    // Lets any receiver registered for this action reload after a successful bind.
                    mContext.sendBroadcast(new Intent("com.action.my.refresh"));
                    ((FloatActivity)mContext).goChildFragmentBack();
                    // Fields are cleared after navigating back, so a return to this fragment
                    // starts empty.
                    verifyView.setText("");
                    bindPhoneView.setText("");
                }
            }
        })));
    }


    private void initView() {
        backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_bind_phone_back"));
        bindPhoneView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_bind_phone_num"));
        verifyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_verify"));
        verifyCodeSendView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_verify_code_send"));
        confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_bind_phone_confirm"));
        verifyView.setText("");
    }

    private boolean verifyCodEnable() {
        int leng = verifyView.getText().toString().trim().length();
        // Only the length is checked: 6 characters after trimming, whether or not they are digits.
        return leng == 6;
    }

    private boolean phoneEnable() {
        return CheckUtils.isPhone(bindPhoneView.getText().toString().trim());
    }

    /**
     * 发送验证码
     */
    private void sendBindPhoneCode(TextView sendSmsBtn) {
        // The phone is sent as typed after trimming. The countdown starts only when the send
        // succeeds, so after a failure the button stays usable for a retry.
        presenter.sendSms(bindPhoneView.getText().toString().trim(), null, null, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                if (isSuccess) {
                    countdown(sendSmsBtn);
                }
            }
        });
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_float_bind_phone"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        initView();
        initListener();
        initData();
    }

    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Null until the first successful send; disposing stops pending ticks from touching views
        // after destroy.
        if (null != mDisposable)
            mDisposable.dispose();
    }
}
