/*
 * Runs a forgot-password form with a phone field, a verification-code field, a send-code button, a
 * next button and an account picker button. A successful send through
 * ForgetPasswordPresenter.sendSms chooses the first account from UserManager's user list, opens a
 * picker when there are several, and starts a one-per-second countdown on the send button using
 * RxJava. Next checks the code against the chosen account's id and opens the new-password fragment
 * on success. userNumberEntity and defaultPosition are shared by the picker callbacks, userAccount
 * and the next handler, and mDisposable holds the running countdown.
 */
package com.calbelio.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.ViewManager;
import com.calbelio.sdk.bean.account.UserListEntity;
import com.calbelio.sdk.bean.account.UserNumberEntity;
import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.Iface.IForgetPasswordFragmentPresenter;
import com.calbelio.sdk.mvp.presenter2.account.ForgetPasswordPresenter;
import com.calbelio.sdk.ui.PopupWindowName;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForgetPasswordFragmentPresenter implements IForgetPasswordFragmentPresenter, IViewContract.IUserView {
    /**
     * Countdown length in seconds, which also gives the first label "60s".
     */
    private final int SEND_TIME = 60;

    private Fragment mFragment;
    private ForgetPasswordPresenter mForgetPasswordPresenter;

    private EditText mEtPhone;
    private EditText mVerifyCodeEt;
    private TextView mNextBtn;
    private TextView accountBtn;
    /**
     * The next handler reads this field. The two picker callbacks and userAccount write to it.
     */
    private UserNumberEntity userNumberEntity;
    /**
     * Holds the single active countdown subscription.
     */
    private Disposable mDisposable;

    // 默认展示列表第一个
    private int defaultPosition = 0;

    @Override
    public void onCreateView(Fragment fragment, View rootView, Bundle savedInstanceState) {
        this.mFragment = fragment;
        initView(fragment, rootView);
        initPresenter();
    }

    private void initView(Fragment fragment, View rootView) {
        mEtPhone = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_forget_password_et_phone"));
        mVerifyCodeEt = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_forget_password_et_vaildcode"));
        mNextBtn = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_forget_password_btn_login"));
        accountBtn = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_setting_new_password_account"));
        // Kept as locals because only the listeners below use them, through capture.
        TextView sendSmsBtn = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_tv_forget_password_sendsms"));
        TextView loginBtn = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_forget_password_btn_to_login"));

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Treats the clicked view's context as the Activity and opens the login fragment
                // by its class name.
                ViewManager.startFragment((Activity) v.getContext(), "com.calbelio.sdk.ui.LoginUserNameFragment");
            }
        });

        // 第一项输入监听
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send needs only a valid phone number, while next also needs the code, so the
                // phone field updates both buttons.
                sendSmsBtn.setEnabled(phoneEnable());
                mNextBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 第二项输入监听
        mVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mNextBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 下一步按钮监听
        mNextBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userNumberEntity is set only by userAccount() after a successful send, or by the
                // picker; it is still null while no code has been sent.
                if (userNumberEntity == null) {
                    return;
                }
                // Sends the trimmed phone and code with the selected account's id, and opens
                // SettingNewPasswordFragment only when the check succeeds.
                mForgetPasswordPresenter.checkCode(mEtPhone.getText().toString().trim(), mVerifyCodeEt.getText().toString().trim(), userNumberEntity.id, new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean postSuccess) {
                        if (postSuccess) {
                            ViewManager.startFragment((Activity) getContext(), "com.calbelio.sdk.ui.SettingNewPasswordFragment");
                        }
                    }
                });
            }
        }));

        // 发送验证码监听
        sendSmsBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes no image code or key, and sendSms forwards both to the presenter as
                // given.
                sendSms(sendSmsBtn, null, null);
            }
        }));

        // 列表监听
        accountBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again on each click, so the picker shows whatever UserManager
                // holds at that moment.
                List<UserNumberEntity> userEntity = UserManager.getInstance().getUserList().userEntity;

                PopupWindowName popupWindowName = new PopupWindowName(getContext());
                popupWindowName.load(userEntity, defaultPosition, new PopupWindowName.Callback() {
                    @Override
                    public void callback(UserNumberEntity userNumberEntity, int position) {
                        // The picked index and entity are stored together, and the label is taken
                        // from the list at that same index.
                        defaultPosition = position;
                        ForgetPasswordFragmentPresenter.this.userNumberEntity = userNumberEntity;
                        accountBtn.setText(userEntity.get(defaultPosition).username);
                    }
                });
                // Shows the picker below accountBtn, offset 20 pixels left and 20 pixels down.
                popupWindowName.showAsDropDown(accountBtn, -20, 20);
            }
        }));
    }

    private void initPresenter() {
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        mForgetPasswordPresenter.attachView(this);
    }

    private boolean bindPhoneEnable() {
        // Needs a valid phone and a code of exactly 6 characters after trimming; "123456" enables
        // next, while "12345" or "1234567" does not.
        return phoneEnable() && mVerifyCodeEt.getText().toString().trim().length() == 6;
    }

    private boolean phoneEnable() {
        return CheckUtils.isPhone(mEtPhone.getText().toString().trim());
    }

    /**
     * 发送验证码
     */
    private void sendSms(final TextView sendSmsBtn, String imgCode, String key) {
        mForgetPasswordPresenter.sendSms(mEtPhone.getText().toString(), imgCode, key, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean postSuccess) {
                // Only a successful send updates the account and starts the countdown; after a
                // failure the button keeps its current state.
                if (postSuccess) {
                    userAccount();
                    // Before any tick, the flatMap disables the button, greys its text and shows
                    // "60s", then switches to the ticking stream.
                    Observable<Long> observable = Observable.just(true).flatMap(new Function<Object, ObservableSource<Long>>() {
                        @Override
                        public ObservableSource<Long> apply(Object o) throws Exception {
                            if (o == null) {
                                return null;
                            } else {
                                RxView.enabled(sendSmsBtn).accept(false);
                                sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(), MResource.getIdByName(getContext(), "color", "calbelio_color_gray99")));
                                RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");
                                // interval emits 0, 1, 2 and so on once a second on the io
                                // scheduler, and take(60) stops after 60 values. The map turns
                                // them into seconds left: the first tick, 0, becomes 59, and the
                                // last, 59, becomes 0.
                                return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io()).take(SEND_TIME).map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return SEND_TIME - (aLong + 1);
                                    }
                                });
                            }
                        }
                    }).observeOn(AndroidSchedulers.mainThread());
                    Consumer<Long> consumer = new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // 0 is the final value, so this branch restores the selector colors,
                            // enables the button again and resets its label.
                            if (aLong.longValue() == 0) {
                                // 倒计时结束
                                sendSmsBtn.setTextColor(getContext().getResources().getColorStateList(MResource.getIdByName(getContext(), "color", "calbelio_drawable_count_bg_selector")));
                                RxView.enabled(sendSmsBtn).accept(true);
                                RxTextView.text(sendSmsBtn).accept("发送验证码");
                            } else {
                                // 倒计时中
                                sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(), MResource.getIdByName(getContext(), "color", "calbelio_color_gray99")));
                                // Runs for ticks 59 down to 1 and shows the seconds left, such as
                                // "42s".
                                RxTextView.text(sendSmsBtn).accept(aLong + "s");
                            }
                        }
                    };
                    // A second send disposes the earlier countdown before replacing this
                    // reference, so only one countdown runs and onDestroy disposes it.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    mDisposable = observable.subscribe(consumer);
                }
            }
        });
    }

    private void userAccount() {

        final UserListEntity userList = UserManager.getInstance().getUserList();
        // The first entry becomes the account for next even when there are several, so next works
        // before the picker is used.
        userNumberEntity = userList.userEntity.get(0);
        if (userList.userEntity.size() > 1) {
            accountBtn.setVisibility(View.VISIBLE);
            // A new list starts again from its first entry, matching userNumberEntity above.
            defaultPosition = 0;
            accountBtn.setText(userList.userEntity.get(defaultPosition).username);

            // Opens the picker 300 ms later on the looper of the current thread. Its callback
            // updates the same shared index, entity and label as the account button's picker.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupWindowName popupWindowName = new PopupWindowName(getContext());
                    popupWindowName.load(userList.userEntity, defaultPosition, new PopupWindowName.Callback() {
                        @Override
                        public void callback(UserNumberEntity userNumberEntity, int position) {
                            defaultPosition = position;
                            ForgetPasswordFragmentPresenter.this.userNumberEntity = userNumberEntity;
                            accountBtn.setText(userList.userEntity.get(defaultPosition).username);

                        }
                    });
                    popupWindowName.showAsDropDown(accountBtn, -20, 20);
                }
            }, 300);
        } else {
            // With a single account the first entry is used and accountBtn's visibility is left
            // unchanged.
            userNumberEntity = userList.userEntity.get(0);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String show_msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        mFragment.getActivity().finish();
    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        mForgetPasswordPresenter.detachView();
        // Disposing the countdown stops further ticks from updating the button after the fragment
        // is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
