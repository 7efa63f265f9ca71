/*
 * Runs a two-step phone rebinding screen inside FloatActivity. In step one the field shows the
 * current mobile number and cannot be edited; the user requests a code for that number and
 * confirms it through the presenter. When that check succeeds, nextInit sets isNext to true and
 * resets the screen. In step two the user enters a new number, requests a code for it, and submits
 * the code and number together. The isNext flag decides what the send button, the confirm button
 * and the enable rules do. A shared 60-second countdown, tracked in mDisposable, locks the send
 * button after each successful code request.
 */
package com.calbelio.sdk.ui.my;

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
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.presenter2.my.RebindPhonePresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.CheckUtils;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RebindPhoneFragment extends BaseFirstFragment{

    private ImageView backView;
    private EditText rebindPhoneView;
    private EditText verifyView;
    private TextView verifyCodeSendView;
    private TextView confirmView;

    /**
     * Controls the countdown in two ways: it is the number of one-second ticks the countdown
     * takes, and it sets the first label shown, which is "60s".
     */
    private final int SEND_TIME = 60;

    //当前phone是填写的重新绑定的手机号，false是填写的原本的手机号
    private boolean isNext = false;

    /**
     * Holds the subscription of the most recent countdown; nextInit and onDestroy dispose it.
     */
    private Disposable mDisposable;

    private RebindPhonePresenter presenter;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(),"layout","calbelio_layout_fragment_rebind_phone"),null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // initView must run first because initListener attaches listeners to the view fields. The
        // presenter is created later in initData, which is fine because the listeners only read it
        // when a click happens.
        initView();

        initListener();

        initData();
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }

    private void initData() {
        presenter = new RebindPhonePresenter();
        presenter.attachView(this);
    }

    private void initListener() {
        verifyView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Step two needs a 6-character code and a phone number that passes the check; step
                // one needs only the code.
                if(isNext){
                    confirmView.setEnabled(verifyCodEnable() && phoneEnable());
                }else{
                    confirmView.setEnabled(verifyCodEnable());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        rebindPhoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In step one this watcher does nothing, because the field holds the fixed current
                // number and the confirm rule depends only on the code.
                if(isNext){
                    confirmView.setEnabled(verifyCodEnable() && phoneEnable());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));

        verifyCodeSendView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one asks for a code for the current number, which the presenter resolves
                // without a number from this screen; step two sends a code to the new number typed
                // in the field.
                if(isNext){
                    sendBindPhoneCode(verifyCodeSendView);
                }else{
                    sendUnbindPhoneCode(verifyCodeSendView);
                }
            }
        }));

        //先校验旧手机验证码，通过后再绑定新手机
        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNext){
                    // Sends the code and the new number in that order. On success it broadcasts
                    // the refresh action, returns to the previous child fragment and clears both
                    // inputs.
                    presenter.unbindPhone(verifyView.getText().toString().trim(),rebindPhoneView.getText().toString().trim(), new OnInterfaceCalled() {
                        @Override
                        public void onCall(boolean success) {
                            if(success){
                                getContext().sendBroadcast(new Intent("com.action.my.refresh"));
                                ((FloatActivity) getContext()).goChildFragmentBack();
                                verifyView.setText("");
                                rebindPhoneView.setText("");
                            }
                        }
                    });
                }else{
                    // On success, nextInit switches the screen to step two; on failure the screen
                    // stays in step one with its inputs unchanged.
                    presenter.checkUnbindPhoneCode(verifyView.getText().toString().trim(), new OnInterfaceCalled() {
                        @Override
                        public void onCall(boolean success) {
                            if(success){
                                nextInit();
                            }
                        }
                    });
                }

            }
        }));
    }

    private void initView() {
        backView = (ImageView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_rebind_phone_back"));
        rebindPhoneView = (EditText) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_rebind_phone_num"));
        verifyView = (EditText) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_verify"));
        verifyCodeSendView = (TextView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_verify_code_send"));
        confirmView = (TextView) mContentView.findViewById(MResource.getIdByName(mContentView.getContext(),"id","calbelio_rebind_phone_confirm"));

        // Dereferences getUserInfo().userInfo with no null check, so user info must already be
        // loaded before this view is built.
        rebindPhoneView.setText(UserManager.getInstance().getUserInfo().userInfo.mobile);
        rebindPhoneView.setEnabled(false);
        // This label marks step one; nextInit replaces it with the step-two label.
        confirmView.setText("下一步");
    }

    private boolean verifyCodEnable(){
        // Checks only the trimmed length, not the characters. For example, " 123456 " passes and
        // "12345" fails.
        return verifyView.getText().toString().trim().length() == 6;
    }

    private boolean phoneEnable(){
        return CheckUtils.isPhone(rebindPhoneView.getText().toString().trim());
    }

    //下一步时初始化
    private void nextInit() {
        // isNext is set before the fields are cleared, so the text watchers fired by the setText
        // calls below already apply the step-two rule.
        isNext = true;

        verifyView.setText("");
        rebindPhoneView.setText("");

        rebindPhoneView.setEnabled(true);
        rebindPhoneView.requestFocus();
        confirmView.setText("确认绑定");
        // Both fields are now empty, so confirm starts disabled until a valid code and number are
        // entered.
        confirmView.setEnabled(false);
        verifyCodeSendView.setTextColor(getContext().getResources().getColorStateList(MResource.getIdByName(getContext(),"color","calbelio_drawable_count_bg_selector")));
        try{
            // Stops any step-one countdown so a code for the new number can be requested right
            // away. The button is then re-enabled and relabeled. The accept calls are declared to
            // throw Exception, which is why they sit inside a try block.
            if(mDisposable != null){
                mDisposable.dispose();
            }
            RxView.enabled(verifyCodeSendView).accept(true);
            RxTextView.text(verifyCodeSendView).accept("发送验证码");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //发送绑定手机的验证码
    private void sendBindPhoneCode(TextView sendSmsBtn) {
        // The two null arguments are passed as they stand. countdown starts only after the
        // presenter reports success.
        presenter.sendSms(rebindPhoneView.getText().toString().trim(), null, null, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean success) {
                //开始计时
                if (success) {
                    countdown(sendSmsBtn);
                }
            }
        });
    }

    //发送解绑手机的验证码
    private void sendUnbindPhoneCode(TextView sendSmsBtn) {
        presenter.unbindPhoneCode(null, null, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean success) {
                //开始计时
                if (success) {
                    countdown(sendSmsBtn);
                }
            }
        });
    }

    //60秒倒计时
    private void countdown(final TextView sendSmsBtn) {
        // Observable.just triggers flatMap once. flatMap locks the button and then switches to a
        // one-second interval on the io scheduler. Ticks are moved to the main thread before they
        // touch the button.
        mDisposable = Observable.just(true)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        if (o == null) {
                            return null;
                        }
                        // 禁用按钮并开始倒计时
                        RxView.enabled(sendSmsBtn).accept(false);

                        sendSmsBtn.setTextColor(ContextCompat.getColor(getContext(),MResource.getIdByName(getContext(),"color","calbelio_color_gray99")));

                        // Shows the full time at once, because the first interval tick only
                        // arrives one second later.
                        RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");

                        /**
                         * take(int) 回调次数设置
                         */
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(SEND_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        // Turns the tick index into seconds remaining. The first
                                        // tick (0) gives 59, and the last of the 60 ticks taken
                                        // (59) gives 0.
                                        return SEND_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//操作UI主要在UI线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long integer_) throws Exception {
                        // Zero is the final value, so it restores the color selector, re-enables
                        // the button and resets its text. Any other value shows the remaining
                        // seconds in gray.
                        if (integer_ == 0) {
                            sendSmsBtn.setTextColor(getContext().getResources().getColorStateList(MResource.getIdByName(getContext(),"color","calbelio_drawable_count_bg_selector")));

                            RxView.enabled(sendSmsBtn).accept(true);

                            RxTextView.text(sendSmsBtn).accept("发送验证码");
                        } else {
                            sendSmsBtn.setTextColor(ContextCompat.getColor(getContext(),MResource.getIdByName(getContext(),"color","calbelio_color_gray99")));
                            RxTextView.text(sendSmsBtn).accept(integer_ + "s");
                        }
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and disposes the countdown, so pending ticks do not update this
        // fragment's views after it is destroyed.
        presenter.detachView();
        //Rxjava取消注册，以避免内存泄露
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }
}
