/*
 * Runs a phone-binding screen where the user types a phone number, requests an SMS code, types the
 * six-digit code and binds the phone through BindPhonePresenter. Text watchers enable the send
 * button only while CheckUtils accepts the number, and the bind button only when the code is also
 * six characters long. After a code is sent, an RxJava countdown locks the send button for sixty
 * seconds; its subscription is kept in mDisposable so a successful bind or close can stop it. A
 * successful bind and the skip button both run the real-name check through UserPresenter and
 * finish the activity when it answers, whatever the result. onCreateView must run first, because
 * it stores the fragment and builds the three presenters that onDestroy later detaches.
 */
package com.zenvavex.sdk.mvp.presenter;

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
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.IBindPhoneFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.UserPresenter;
import com.zenvavex.sdk.mvp.presenter2.my.BindPhonePresenter;
import com.zenvavex.sdk.mvp.presenter2.my.UserInfoPresenter;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.DialogUtil;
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

public class BindPhoneFragmentPresenter implements IBindPhoneFragmentPresenter, IViewContract.IUserView {
    /**
     * Length of the resend lockout in seconds, and also the number of countdown ticks.
     */
    private final int SEND_TIME = 60;
    private Fragment mFragment;
    private BindPhonePresenter mBindPhonePresenter;
    private EditText mEtPhone; // 输入手机号码
    private EditText mVerifyCodeEt; // 输入验证码
    private TextView mBindPhoneBindBtn; // 绑定按钮
    private ImageView mcaptchaImageView;
    private UserPresenter mUserPresenter;
    /**
     * Subscription of the running SMS countdown; it stays null until a code has been sent
     * successfully.
     */
    private Disposable mDisposable;

    private TextView skipTv;
    private UserInfoPresenter userInfoPresenter;

    public BindPhoneFragmentPresenter() {
    }

    /**
     * Binding needs a valid phone and a code of exactly six characters after trimming; a
     * five-digit code, for example, keeps the button disabled.
     */
    private boolean bindPhoneEnable() {
        return phoneEnable() && mVerifyCodeEt.getText().toString().trim().length() == 6;
    }


    /**
     * Besides wiring the presenters, this fetches the user info once; if it loads and shows the
     * phone is already bound, the skip button is made invisible.
     */
    private void initPresenter() {
        mBindPhonePresenter = new BindPhonePresenter();
        mBindPhonePresenter.attachView(this);
        mUserPresenter = new UserPresenter();
        mUserPresenter.attachView(this);
        userInfoPresenter = new UserInfoPresenter();
        userInfoPresenter.attachView(this);
        userInfoPresenter.getUserInfo(new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSucceed) {
                if (isSucceed) {
                    if (UserManager.getInstance().getUserInfo().isBindMobile())
                        skipTv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void initView(Fragment fragment, View view) {
        mEtPhone = (EditText) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_bind_phone_et_phone"));
        mVerifyCodeEt = (EditText) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_bind_phone_et_verifyCode"));
        mBindPhoneBindBtn = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_bind_phone_btn"));
        mcaptchaImageView = (ImageView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_captcha"));
        mBindPhoneBindBtn = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_bind_phone_btn"));
        TextView sendSmsBtn = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_tv_bind_phone_sendsms"));
        skipTv = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_bind_phone_skip"));

        // Skipping still runs the real-name check; the callback clears any loading dialog and
        // finishes the activity whatever isRealName reports.
        skipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUserPresenter.isRealName(UserManager.getInstance().getToken(getContext()), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSucceed) {
                        DialogUtil.hideLoading();
                        close();
                    }
                });
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change to the number rechecks both buttons, because bind validity depends on
                // the phone as well as the code.
                sendSmsBtn.setEnabled(phoneEnable());
                mBindPhoneBindBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the bind button depends on the code, so the send button is left alone here.
                mBindPhoneBindBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mBindPhoneBindBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends trimmed values of both fields; on failure nothing else happens and the
                // screen stays open.
                mBindPhonePresenter.bindPhone(mEtPhone.getText().toString().trim(), mVerifyCodeEt.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSucceed) {
                        if (isSucceed) {
                            // A successful bind ends the countdown first, so its ticks stop
                            // touching the button while the real-name check runs and the screen
                            // closes.
                            if (null != mDisposable) {
                                mDisposable.dispose();
                            }
                            mUserPresenter.isRealName(UserManager.getInstance().getToken(getContext()), new OnInterfaceCalled() {
                                @Override
                                public void onCall(boolean isSucceed) {
                                    DialogUtil.hideLoading();
                                    close();
                                }
                            });
                        }
                    }
                });
            }
        }));

        sendSmsBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No image captcha value or key is given on this path, so both reach sendSms as
                // null.
                sendSms(sendSmsBtn, null, null);
            }
        }));
    }


    private boolean phoneEnable() {
        return CheckUtils.isPhone(mEtPhone.getText().toString().trim());
    }

    /**
     * Asks BindPhonePresenter to send an SMS to the number as typed (not trimmed), with the
     * optional captcha value and key; the button is locked and the countdown started only on
     * success.
     */
    private void sendSms(final TextView sendSmsBtn, String vcode, String key) {
        mBindPhonePresenter.sendSms(mEtPhone.getText().toString(), vcode, key, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSucceed) {
                if (isSucceed) {
                    // disable the button and count down once per second
                    Observable<Long> observable = Observable.just(true).flatMap(new Function<Object, ObservableSource<Long>>() {
                        @Override
                        public ObservableSource<Long> apply(Object o) throws Exception {
                            if (null == o) {
                                return null;
                            }
                            // Runs before the interval starts: it disables the button, greys its
                            // text and shows the full "60s" at once.
                            RxView.enabled(sendSmsBtn).accept(false);
                            sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(), MResource.getIdByName(getContext(), "color", "game1677_color_gray99")));
                            RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");
                            // interval emits 0, 1, 2 … once a second on the io scheduler; take
                            // keeps sixty of them (0 to 59) and map turns each n into 60 − (n +
                            // 1), giving 59, 58 … 0, so the last tick is 0 at about sixty seconds.
                            return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                    .take(SEND_TIME)
                                    .map(new Function<Long, Long>() {
                                        @Override
                                        public Long apply(Long aLong) throws Exception {
                                            return SEND_TIME - (aLong + 1);
                                        }
                                    });
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
                    Consumer<Long> consumer = new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The final tick 0 restores the colour selector, re-enables the button
                            // and puts back the send label; any other tick shows the seconds left,
                            // so 42 gives "42s".
                            if (aLong == 0) {
                                sendSmsBtn.setTextColor(sendSmsBtn.getContext().getResources().getColorStateList(MResource.getIdByName(sendSmsBtn.getContext(), "color", "game1677_drawable_count_bg_selector")));
                                RxView.enabled(sendSmsBtn).accept(true);
                                RxTextView.text(sendSmsBtn).accept("发送验证码");
                            } else {
                                sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(), MResource.getIdByName(sendSmsBtn.getContext(), "color", "game1677_color_gray99")));
                                RxTextView.text(sendSmsBtn).accept(aLong + "s");
                            }
                        }
                    };
                    mDisposable = observable.subscribe(consumer);
                }
            }
        });
    }

    @Override
    public void close() {
        // Stops any running countdown so it cannot update the button after the activity has
        // finished.
        if (null != mDisposable)
            mDisposable.dispose();
        mFragment.getActivity().finish();
    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public void onCreateView(Fragment mainView, View view, Bundle data) {
        this.mFragment = mainView;
        initView(mainView, view);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Assumes onCreateView has run, since all three presenters are created there.
        mBindPhonePresenter.detachView();
        mUserPresenter.detachView();
        userInfoPresenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCod, Intent data) {

    }


    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showErr() {
    }

    @Override
    public void showToast(String msg) {
        // Needs onCreateView to have stored the fragment first, since there is no null check here.
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
