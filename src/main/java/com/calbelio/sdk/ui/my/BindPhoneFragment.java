/*
 * Binds a phone number to the account using an SMS verification code. The confirm button is
 * enabled only when the phone passes CheckUtils.isPhone and the code is exactly six characters.
 * Both text watchers recheck this on every edit. A successful send request starts a 60-second
 * countdown that disables the send button and updates its label each second on the main thread. A
 * successful bind broadcasts a refresh action, goes back one child fragment and clears both
 * fields. onDestroy detaches the presenter and disposes the countdown subscription.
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
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.presenter2.my.BindPhonePresenter;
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

public class BindPhoneFragment extends BaseFirstFragment {

    private ImageView backView;
    private EditText bindPhoneView;
    private EditText verifyView;
    private TextView verifyCodeSendView;
    private TextView confirmView;
    private BindPhonePresenter presenter;
    /**
     * Holds only the latest countdown subscription. The send button is disabled while a countdown
     * runs, so that button cannot start a second one.
     */
    private Disposable mDisposable;

    /**
     * Used both as the number of ticks and to compute the seconds left. The first label "60s" is a
     * separate literal and must change together with this value.
     */
    private final int SEND_TIME = 60;//总共倒计时60s

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_float_bind_phone"), null);
        return mContentView;
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void initFragment() {
        initView();
        initListener();
        initData();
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
                // Both watchers evaluate the same condition, so editing either field re-enables or
                // disables confirm at once.
                confirmView.setEnabled(verifyCodEnable() && phoneEnable());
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
                confirmView.setEnabled(verifyCodEnable() && phoneEnable());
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
                sendBindPhoneCode(verifyCodeSendView);
            }
        }));

        confirmView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text is sent, so surrounding spaces typed by the user never reach the
                // presenter.
                presenter.bindPhone(bindPhoneView.getText().toString().trim(), verifyView.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean bool) {
                        if (bool) {
                            getContext().sendBroadcast(new Intent("com.action.my.refresh"));//刷新绑定手机状态

                            ((FloatActivity) getContext()).goChildFragmentBack();

                            // Both fields are cleared after a successful bind, which also makes
                            // the watchers disable confirm again.
                            verifyView.setText("");
                            bindPhoneView.setText("");
                        }
                    }
                });
            }
        }));
    }

    private void initView() {
        backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_bind_phone_back"));
        bindPhoneView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_bind_phone_num"));
        verifyView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_verify"));
        verifyCodeSendView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_verify_code_send"));
        confirmView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_bind_phone_confirm"));

        // Starts with an empty code field each time the views are set up.
        verifyView.setText("");
    }

    private void sendBindPhoneCode(TextView sendSmsBtn) {
        // The countdown starts only when the send request reports success. After a failure the
        // button stays enabled with its current label.
        presenter.sendSms(bindPhoneView.getText().toString().trim(), null, null, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean bool) {
                if (bool) {
                    //倒计时
                    countdown(sendSmsBtn);
                }
            }
        });
    }

    private void countdown(TextView sendSmsBtn) {
        // The flatMap body runs when subscribe is called: it disables the button, greys it and
        // shows "60s" immediately. The interval then ticks on the io scheduler, and observeOn
        // moves each value to the main thread. For example, the tick at 1s has index 0 and shows
        // "59s", and the tick at 60s has index 59 and yields 0.
        mDisposable = Observable
                .just(true)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object s) throws Exception {
                        if (s == null) {
                            return null;
                        }

                        // RxView.enabled(...).accept(false) is the consumer form of
                        // setEnabled(false). A disabled view does not deliver clicks, so no new
                        // send can start.
                        RxView.enabled(sendSmsBtn).accept(false);
                        sendSmsBtn.setTextColor(ContextCompat.getColor(getContext(), MResource.getIdByName(getContext(), "color", "calbelio_color_gray99")));
                        RxTextView.text(sendSmsBtn).accept("60s");

                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())//每秒发送一次
                                .take(SEND_TIME)//发送60次，60秒
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        //aLong 为0到59，转换成59到0
                                        return SEND_TIME - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The final value 0 restores the selector colours, re-enables the button
                        // and resets its label. Values 59 down to 1 take the else branch.
                        if (aLong == 0) {//计数完成回调此处
                            sendSmsBtn.setTextColor(getContext().getResources().getColorStateList(MResource.getIdByName(getContext(), "color", "calbelio_drawable_count_bg_selector")));
                            RxView.enabled(sendSmsBtn).accept(true);
                            RxTextView.text(sendSmsBtn).accept("发送验证码");
                        } else {//倒计时进行中显示
                            sendSmsBtn.setTextColor(ContextCompat.getColor(getContext(), MResource.getIdByName(getContext(), "color", "calbelio_color_gray99")));
                            // Shows the remaining seconds, for example "42s" when 42 is emitted.
                            RxTextView.text(sendSmsBtn).accept(aLong + "s");
                        }
                    }
                });
    }

    /**
     * Confirm depends on this phone check, and on verifyCodEnable, through the text watchers.
     */
    private boolean phoneEnable() {
        return CheckUtils.isPhone(bindPhoneView.getText().toString().trim());
    }

    private boolean verifyCodEnable() {
        // Only length is checked, so any six characters left after trimming count as a complete
        // code.
        return verifyView.getText().toString().trim().length() == 6;
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        presenter.detachView();

        // mDisposable is still null if no countdown was ever started. Disposing stops the interval
        // so later ticks do not touch the views of a destroyed fragment.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
