/*
 * Runs the bind-phone screen: the user enters a phone number, requests an SMS code, enters a
 * six-character code and binds, or skips. Field watchers enable the send and bind buttons only for
 * valid input, and a successful send starts a 60-second countdown on the send button whose
 * Disposable is kept in mDisposable. Three presenters (bind, user, user info) are created after
 * the views and all report back to this class as their IUserView. The user-info fetch hides the
 * skip button for accounts that already have a phone bound, and both skip and bind end with a
 * real-name check.
 */
package com.calbelio.sdk.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.Iface.IBindPhoneFragmentPresenter;
import com.calbelio.sdk.mvp.presenter2.account.UserPresenter;
import com.calbelio.sdk.mvp.presenter2.my.BindPhonePresenter;
import com.calbelio.sdk.mvp.presenter2.my.UserInfoPresenter;
import com.calbelio.sdk.util.CheckUtils;
import com.calbelio.sdk.util.DialogUtil;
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

public class BindPhoneFragmentPresenter implements IBindPhoneFragmentPresenter, IViewContract.IUserView {
    /**
     * Countdown length in seconds: after a send the label shows 60s, then 59s down to 1s, and is
     * reset when 0 arrives.
     */
    private final int SEND_TIME = 60;
    private Fragment mFragment;
    private ImageView mcaptchaImageView;
    private EditText mEtPhone;
    private EditText mVerifyCodeEt;
    private TextView mBindPhoneBindBtn;

    private BindPhonePresenter mBindPhonePresenter;

    /**
     * Subscription of the current countdown; it is disposed on a successful bind and in close so
     * the timer stops updating the send button.
     */
    private Disposable mDisposable;
    private UserPresenter mUserPresenter;
    private UserInfoPresenter userInfoPresenter;

    /**
     * 跳过
     */
    private TextView skipTv;

    /**
     * initView must run first, because initPresenter's user-info callback writes to skipTv, which
     * initView assigns.
     */
    @Override
    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState) {
        this.mFragment = fragment;
        initView(mFragment, view);
        initPresenter();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    /**
     * Relies on onCreateView having created all three presenters; calling it earlier throws a
     * NullPointerException.
     */
    @Override
    public void onDestroy() {
        this.mBindPhonePresenter.detachView();
        this.mUserPresenter.detachView();
        this.userInfoPresenter.detachView();
    }

    /**
     * 创建并attach所需的多个presenter
     */
    private void initPresenter() {
        mBindPhonePresenter = new BindPhonePresenter();
        mBindPhonePresenter.attachView(this);

        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);

        userInfoPresenter  = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        // Only a successful fetch whose stored user info reports a bound phone hides skip;
        // INVISIBLE keeps its layout space. On failure the button stays visible.
        userInfoPresenter.getUserInfo(new OnInterfaceCalled() {
            @Override
            public void onCall(boolean b) {
                if(b){
                    if(UserManager.getInstance().getUserInfo().isBindMobile()){
                        skipTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Views are resolved by their resource names through MResource.
     */
    private void initView(Fragment fragment, View view) {
        mEtPhone = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_bind_phone_et_phone"));
        mVerifyCodeEt = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_bind_phone_et_verifyCode"));
        mBindPhoneBindBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_bind_phone_btn"));
        mcaptchaImageView = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_captcha"));
        mBindPhoneBindBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_bind_phone_btn"));
        TextView sendSmsBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_tv_bind_phone_sendsms"));
        skipTv = view.findViewById(MResource.getIdByName(view.getContext(), "id", "calbelio_id_bind_phone_skip"));
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping still runs the real-name check, then hides loading and closes the
                // screen whatever the result b is.
                mUserPresenter.isRealName(UserManager.getInstance().getToken(getContext()), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean b) {
                        DialogUtil.hideLoading();
                        close();
                    }
                });
            }
        });
        // Phone edits re-check both buttons, since binding also needs a valid phone; code edits
        // only affect the bind button.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                sendSmsBtn.setEnabled(phoneEnable());
                mBindPhoneBindBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mBindPhoneBindBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mBindPhoneBindBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before sending. On success the countdown is stopped and
                // the real-name check runs; a failed bind leaves the screen as it is.
                mBindPhonePresenter.bindPhone(mEtPhone.getText().toString().trim(), mVerifyCodeEt.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean b) {
                        if (b) {
                            // Null when no SMS has been sent successfully on this screen.
                            if (mDisposable != null) {
                                mDisposable.dispose();
                            }
                            mUserPresenter.isRealName(UserManager.getInstance().getToken(getContext()), new OnInterfaceCalled() {
                                @Override
                                public void onCall(boolean b) {
                                    DialogUtil.hideLoading();
                                }
                            });
                        }
                    }
                });
            }
        }));
        sendSmsBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button sends no captcha or session id.
                sendSms(sendSmsBtn, null, null);
            }
        }));
    }

    private void sendSms(TextView sendSmsBtn, String captcha, String sessionId) {
        mBindPhonePresenter.sendSms(mEtPhone.getText().toString(), captcha, sessionId, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                // 如果短信已发送
                if (isSuccess) {
                    // Nothing runs until subscribe: then the flatMap body, on the calling thread,
                    // disables the button, greys it and shows 60s before returning the ticker.
                    Observable<Long> observable = Observable.just(true)
                            .flatMap(new Function<Object, ObservableSource<Long>>() {
                                @Override
                                public ObservableSource<Long> apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                                    if (o == null) {
                                        return null;
                                    }
                                    // 设置不能点击
                                    RxView.enabled(sendSmsBtn).accept(false);
                                    // 设置文本颜色
                                    sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(), MResource.getIdByName(getContext(), "color", "calbelio_color_gray99")));
                                    // 设置文本改变
                                    RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");
                                    // 返回时间数字
                                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(SEND_TIME)
                                            .map(new Function<Long, Long>() {
                                                @Override
                                                public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                                    // interval emits 0, 1, ... 59 one second apart on
                                                    // the io scheduler; this maps them to 59 down to 0,
                                                    // e.g. tick 0 gives 59 and tick 59 gives 0, so
                                                    // take(60) ends exactly at zero.
                                                    return SEND_TIME - (aLong + 1);
                                                }
                                            });
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread());
                    // Runs on the main thread because of observeOn, so it may touch the button: 0
                    // restores the selector colour, enables it and resets the label; any other
                    // value shows the remaining seconds in grey.
                    Consumer<Long> consumer = new Consumer<Long>() {
                        @Override
                        public void accept(Long time) throws Exception {
                            // 当倒计时结束时显示
                            if (time == 0) {
                                // 设置自定义文本颜色
                                sendSmsBtn.setTextColor(sendSmsBtn.getContext().getResources().getColorStateList(MResource.getIdByName(sendSmsBtn.getContext(), "color", "calbelio_drawable_count_bg_selector")));
                                // 设置可以点击
                                RxView.enabled(sendSmsBtn).accept(true);
                                // 设置文本改变
                                RxTextView.text(sendSmsBtn).accept("发送验证码");
                            } else {
                                sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(), MResource.getIdByName(sendSmsBtn.getContext(), "color", "calbelio_color_gray99")));
                                // 更新时间
                                RxTextView.text(sendSmsBtn).accept(time + "s");
                            }
                        }
                    };
                    // 开启事件
                    mDisposable = observable.subscribe(consumer);
                }
            }
        });
    }

    /**
     * Validity is left to CheckUtils.isPhone on the trimmed text; it drives the send button and is
     * half of the bind check.
     */
    private boolean phoneEnable() {
        return CheckUtils.isPhone(mEtPhone.getText().toString().trim());
    }

    /**
     * Needs exactly six characters after trimming, e.g. "12345 " trims to length 5 and keeps the
     * button disabled; the characters are not checked to be digits.
     */
    private boolean bindPhoneEnable() {
        return phoneEnable()
                && mVerifyCodeEt.getText().toString().trim().length() == 6;
    }

    /**
     * Returns null when the fragment is detached; the click handlers use it for token lookups.
     */
    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    /**
     * Needs onCreateView to have run, since mFragment is dereferenced directly.
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(mFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loading callbacks are empty; loading is hidden through DialogUtil in the isRealName
     * callbacks instead.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showErr() {

    }

    /**
     * Stops the countdown before finishing the host activity, so no timer tick reaches the views
     * of a finished screen.
     */
    @Override
    public void close() {

        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mFragment.getActivity().finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String text) {

    }
}
