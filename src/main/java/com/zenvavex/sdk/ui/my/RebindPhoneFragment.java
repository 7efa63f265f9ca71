/*
 * Drives a two-step phone change screen: the user first proves control of the current number with
 * an SMS code, then enters a new number and a code sent to it. The isNext flag selects the step,
 * and the text watchers, the send button and the confirm button all branch on it. Each passes
 * trimmed field text to RebindPhonePresenter and acts only when its callback reports success. A
 * successful first-step check runs nextInit to reset the fields for step two; a successful second
 * step broadcasts a refresh action and returns to the previous child fragment.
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
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.presenter2.my.RebindPhonePresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RebindPhoneFragment extends BaseFirstFragment {
    private ImageView backView;
    private EditText rebindPhoneView;
    private EditText verifyView;
    private TextView verifyCodeSendView;
    private TextView confirmView;

    private RebindPhonePresenter presenter;
    /**
     * Length of the resend lock in seconds; it is both the first label shown and the number of
     * interval ticks taken, so the label runs from 60s down to 0.
     */
    private final int SEND_TIME = 60;
    /**
     * Handle to the running countdown, kept so nextInit can cancel it when the step changes and
     * onDestroy can stop it.
     */
    private Disposable mDisposable;

    /**
     * False during the first step (verify the current number), true once checkUnbindPhoneCode
     * succeeds; nothing in this class sets it back to false.
     */
    private boolean isNext = false;

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_rebind_phone"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // Views must be looked up before listeners are attached to them; the presenter created
        // afterwards is only read inside click callbacks, so it exists by the time any of them can
        // run.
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

    /**
     * Locks sendSmsBtn, greys it and counts down once per second, restoring the enabled state,
     * selector colour and send text when the count reaches zero. The lock is applied inside
     * flatMap when the chain is subscribed, a second before the first tick arrives.
     */
    private void countdown(final TextView sendSmsBtn) {
        mDisposable = Observable.just(true)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        if (null == o)
                            return null;
                        //开始倒计时
                        RxView.enabled(sendSmsBtn).accept(false);
                        sendSmsBtn.setTextColor(ContextCompat.getColor(mContext, MResource.getIdByName(mContext, "color", "game1677_color_gray99")));
                        RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");
                        // Ticks come from the io scheduler, so the observeOn below moves each
                        // update to the main thread before the TextView is touched.
                        return Observable
                                .interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(SEND_TIME)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        // Tick index n starts at 0, so the first tick shows 60 - 1
                                        // = 59 and the sixtieth (n = 59) yields 0, which the
                                        // subscriber treats as finished.
                                        return SEND_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (aLong == 0) {
                            sendSmsBtn.setTextColor(mContext.getResources().getColorStateList( MResource.getIdByName(mContext, "color", "game1677_drawable_count_bg_selector")));
                            RxView.enabled(sendSmsBtn).accept(true);
                            RxTextView.text(sendSmsBtn).accept("发送验证码");
                        } else {
                            sendSmsBtn.setTextColor(ContextCompat.getColor(mContext, MResource.getIdByName(mContext, "color", "game1677_color_gray99")));
                            RxTextView.text(sendSmsBtn).accept(aLong + "s");//还剩number秒可以重新发送
                        }
                    }
                });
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
                // In step one only the code matters, because the phone field holds the current
                // number and is disabled; a code is accepted when its trimmed length is exactly 6.
                if (!isNext) {
                    confirmView.setEnabled(verifyCodEnable());
                } else {
                    confirmView.setEnabled(verifyCodEnable() && phoneEnable());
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
                // Edits to the number only matter in step two, where confirm needs both a
                // 6-character code and a number accepted by CheckUtils.isPhone.
                if (isNext) {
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
                ((FloatActivity)mContext).goChildFragmentBack();
            }
        }));
        verifyCodeSendView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step one requests a code without passing any number, step two requests one for
                // the number typed into the field.
                if (isNext) {
                    sendBindPhoneCode(verifyCodeSendView);
                } else {
                    sendUnbindPhoneCode(verifyCodeSendView);
                }
            }
        }));
        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Step two submits the code and the new number together; on success a
                // com.action.my.refresh broadcast goes out, this fragment is popped and its fields
                // are cleared.
                if (isNext) {
                    presenter.unbindPhone(verifyView.getText().toString().trim(), rebindPhoneView.getText().toString().trim(), new OnInterfaceCalled() {
                        @Override
                        public void onCall(boolean isSuccess) {
                            if (isSuccess) {
                                mContext.sendBroadcast(new Intent("com.action.my.refresh"));
                                ((FloatActivity)mContext).goChildFragmentBack();
                                verifyView.setText("");
                                rebindPhoneView.setText("");
                            }
                        }
                    });
                } else {
                    // Step one only verifies the code; success switches the screen to step two,
                    // failure leaves it unchanged.
                    presenter.checkUnbindPhoneCode(verifyView.getText().toString().trim(), new OnInterfaceCalled() {
                        @Override
                        public void onCall(boolean isSuccess) {
                            if (isSuccess) {
                                nextInit();
                            }
                        }
                    });
                }
            }
        }));
    }

    private void initView() {
        backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_rebind_phone_back"));
        rebindPhoneView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_rebind_phone_num"));
        verifyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_verify"));
        verifyCodeSendView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_verify_code_send"));
        confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_rebind_phone_confirm"));
        // Shows the current number from the UserManager singleton as read-only text; this runs
        // before initListener, so no watcher reacts to it.
        rebindPhoneView.setText(UserManager.getInstance().getUserInfo().userInfo.mobile);
        rebindPhoneView.setEnabled(false);
        confirmView.setText("下一步");
    }

    /**
     * Switches to step two: clears both fields, unlocks the number field for input, relabels
     * confirm and disables it until the new inputs validate.
     */
    private void nextInit() {
        isNext = true;
        // isNext is already true here, so the watcher fired by clearing the code applies the
        // step-two rule, which fails on empty input.
        verifyView.setText("");
        rebindPhoneView.setText("");
        rebindPhoneView.setEnabled(true);
        rebindPhoneView.requestFocus();
        confirmView.setText("确认绑定");
        confirmView.setEnabled(false);
        verifyCodeSendView.setTextColor(mContext.getResources().getColorStateList(MResource.getIdByName(mContext, "color", "game1677_drawable_count_bg_selector")));
        try {
            // Cancels any step-one countdown so the send button is usable at once for the new
            // number; the RxBinding consumers declare Exception, hence the catch.
            if (null != mDisposable)
                mDisposable.dispose();
            RxView.enabled(verifyCodeSendView).accept(true);
            RxTextView.text(verifyCodeSendView).accept("发送验证码");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A countdown starts only after the presenter reports success, so a failed request leaves the
     * button ready for another try.
     */
    private void sendUnbindPhoneCode(TextView sendSmsBtn) {
        presenter.unbindPhoneCode(null, null, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                if (isSuccess) countdown(sendSmsBtn);
            }
        });
    }

    private void sendBindPhoneCode(TextView sendSmsBtn) {
        presenter.sendSms(rebindPhoneView.getText().toString().trim(), null, null, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                if (isSuccess) countdown(sendSmsBtn);
            }
        });
    }

    private boolean phoneEnable() {
        return CheckUtils.isPhone(rebindPhoneView.getText().toString().trim());
    }

    private boolean verifyCodEnable() {
        // Counts characters after trimming, not digits: " 123456 " passes, "12345" fails.
        return verifyView.getText().toString().trim().length() == 6;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the countdown stops further ticks from updating the send button after the
        // fragment is destroyed.
        presenter.detachView();
        if (null != mDisposable)
            mDisposable.dispose();
    }
}
