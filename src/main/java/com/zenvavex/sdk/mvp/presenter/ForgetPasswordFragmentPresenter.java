/*
 * Runs a forgot-password screen. It finds a phone field, a six-digit code field, send-code, next,
 * back-to-login and account-chooser controls by resource name, and hands requests to a
 * ForgetPasswordPresenter that reports back through this object as its view. onCreateView must run
 * first, because it stores the fragment that getContext, showToast and close read. A successful
 * send takes the account from UserManager's user list, opening a chooser when there are several,
 * and starts a countdown on the send button. Next checks the code against that account's id, and
 * onDestroy detaches the presenter and stops any countdown.
 */
package com.zenvavex.sdk.mvp.presenter;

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
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.bean.account.UserListEntity;
import com.zenvavex.sdk.bean.account.UserNumberEntity;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.IForgetPasswordFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.ForgetPasswordPresenter;
import com.zenvavex.sdk.ui.PopupWindowName;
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

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the fragment's delegate (lifecycle calls from the fragment) and as the IUserView
 * the presenter calls for toasts, context and closing.
 */
public class ForgetPasswordFragmentPresenter implements IForgetPasswordFragmentPresenter,
        IViewContract.IUserView {
    private EditText mEtPhone;
    private ForgetPasswordPresenter mForgetPasswordPresenter;
    private Fragment mFragment;
    private EditText mVerifyCodeEt;
    private TextView mNextBtn;
    /**
     * Subscription of the running send-button countdown, or null before the first successful send.
     */
    private Disposable mDisposable;
    /**
     * Account whose id goes to checkCode; null until userAccount runs after a successful send or
     * the chooser reports a pick.
     */
    private UserNumberEntity userNumberEntity;
    private TextView accountBtn;
    /**
     * Length of the countdown in seconds, which is also the number of interval ticks taken.
     */
    private final int SEND_TIME = 60;
    /**
     * Index into the user list that the chooser shows as selected and that the account button's
     * label is read from.
     */
    private int defaultPosition = 0;

    /**
     * True only for a valid phone plus exactly six characters after trimming, so " 123456 " passes
     * and "12345" fails; the code's characters themselves are not checked.
     */
    private boolean bindPhoneEnable() {
        return phoneEnable() && mVerifyCodeEt.getText().toString().trim().length() == 6;
    }

    /**
     * attachView(this) routes the presenter's callbacks to this object; listeners set up in
     * initView only reach the presenter on later clicks, so creating it after them is enough.
     */
    private void initPresenter() {
        mForgetPasswordPresenter = new ForgetPasswordPresenter();
        mForgetPasswordPresenter.attachView(this);
    }

    /**
     * Each id is resolved at run time from its resource name through MResource rather than from
     * generated constants.
     */
    private void initView(Fragment fragment, View view) {
        mEtPhone = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_forget_password_et_phone"));
        mVerifyCodeEt = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_forget_password_et_vaildcode"));
        mNextBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_forget_password_btn_login"));
        accountBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_setting_new_password_account"));
        final TextView sendSmsBtn = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_tv_forget_password_sendsms"));
        TextView toLogin = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_forget_password_btn_to_login"));
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the clicked view's context to be an Activity.
                ViewManager.startFragment((Activity) v.getContext(),
                        "com.zenvavex.sdk.ui.LoginUserNameFragment");
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button depends only on the phone, while next depends on phone and code,
                // so both are rechecked here.
                sendSmsBtn.setEnabled(phoneEnable());
                mNextBtn.setEnabled(bindPhoneEnable());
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
                // A code edit can only change the next button's state.
                mNextBtn.setEnabled(bindPhoneEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNextBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userNumberEntity is set only by userAccount or a chooser callback, so pressing
                // next before any successful send leaves it null; ask for a code first.
                if (userNumberEntity == null) {
                    showToast("请先发送验证码");
                    return;
                }
                // Sends trimmed phone and code with the chosen account's id; only a successful
                // check moves on to the new-password screen, and a failure leaves this screen as
                // it is.
                mForgetPasswordPresenter.checkCode(mEtPhone.getText().toString().trim(),
                        mVerifyCodeEt.getText().toString().trim(), userNumberEntity.id, new OnInterfaceCalled() {
                            @Override
                            public void onCall(boolean isSuccess) {
                                if (isSuccess) {
                                    ViewManager.startFragment((Activity) getContext(),
                                            "com.zenvavex.sdk.ui.SettingNewPasswordFragment");
                                }
                            }
                        });
            }
        }));

        sendSmsBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No num or code values are supplied for a send started from this button.
                sendSms(sendSmsBtn, null, null);
            }
        }));

        accountBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read again on each click, so the chooser reflects UserManager's
                // current list.
                final List<UserNumberEntity> userEntity = UserManager.getInstance().getUserList().userEntity;
                PopupWindowName window = new PopupWindowName(getContext());
                window.load(userEntity, defaultPosition, new PopupWindowName.Callback() {
                    @Override
                    public void callback(UserNumberEntity entity, int position) {
                        defaultPosition = position;
                        userNumberEntity = entity;
                        // The label is taken from the list at the picked position, not from the
                        // returned entity.
                        accountBtn.setText(userEntity.get(defaultPosition).username);
                    }
                });
                // Drops the chooser below the account button, shifted 20 pixels left and 20 down.
                window.showAsDropDown(accountBtn, -20, 20);
            }
        }));
    }

    /**
     * Validity is whatever CheckUtils.isPhone decides for the trimmed text.
     */
    private boolean phoneEnable() {
        return CheckUtils.isPhone(mEtPhone.getText().toString().trim());
    }

    private void sendSms(final TextView sendSmsBtn, String num, String code) {
        // The phone is passed as typed, without the trim that phoneEnable and checkCode apply.
        mForgetPasswordPresenter.sendSms(mEtPhone.getText().toString(), num, code, new OnInterfaceCalled() {
            @Override
            public void onCall(boolean isSuccess) {
                if (isSuccess) {
                    // Chooses the account before the countdown starts, so next has an id once a
                    // send has succeeded.
                    userAccount();
                    // Disable the send button and count down from SEND_TIME seconds
                    Observable observable = Observable.just(true)
                            .flatMap(new Function<Object, ObservableSource<Long>>() {
                                @Override
                                public ObservableSource<Long> apply(Object aBoolean) throws Exception {
                                    if (aBoolean == null) {
                                        return null;
                                    }
                                    // Disables the button, greys it and shows the full count at
                                    // once, because the interval's first tick only arrives after
                                    // one second.
                                    RxView.enabled(sendSmsBtn).accept(false);
                                    sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(),
                                            MResource.getIdByName(getContext(), "color", "game1677_color_gray99")));
                                    RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");
                                    // Ticks 0 to 59 arrive once a second on the io scheduler and
                                    // map to 59 down to 0; tick 0 gives 60 - 1 = 59 and the last
                                    // tick gives 0, and observeOn moves each value to the main
                                    // thread before the consumer touches views.
                                    return Observable
                                            .interval(1, TimeUnit.SECONDS, Schedulers.io())
                                            .take(SEND_TIME)
                                            .map(new Function<Long, Long>() {
                                                @Override
                                                public Long apply(Long aLong) throws Exception {
                                                    return SEND_TIME - (aLong + 1);
                                                }
                                            });
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread());

                    Consumer<Long> consumer = new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Zero ends the countdown: the button gets its selector colour list
                            // back, is re-enabled and shows the send-code label again.
                            if (aLong == 0) {
                                sendSmsBtn.setTextColor(getContext().getResources().getColorStateList(
                                        MResource.getIdByName(getContext(), "color", "game1677_drawable_count_bg_selector")));
                                RxView.enabled(sendSmsBtn).accept(true);
                                RxTextView.text(sendSmsBtn).accept("发送验证码");
                            } else {
                                // Any other value shows the seconds left, such as 42s.
                                sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(),
                                        MResource.getIdByName(getContext(), "color", "game1677_color_gray99")));
                                RxTextView.text(sendSmsBtn).accept(aLong + "s");
                            }
                        }
                    };

                    // Kept so onDestroy can stop the countdown; a new successful send disposes the
                    // previous subscription before it overwrites the field.
                    if (mDisposable != null) {
                        mDisposable.dispose();
                    }
                    mDisposable = observable.subscribe(consumer);
                }
            }
        });
    }

    /**
     * Starts from the first account, so an empty user list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private void userAccount() {
        UserListEntity userList = UserManager.getInstance().getUserList();
        userNumberEntity = userList.userEntity.get(0);
        if (userList.userEntity.size() > 1) {
            // The account button is only made visible here, when there is more than one account to
            // pick from.
            accountBtn.setVisibility(View.VISIBLE);
            // A new list starts again from its first entry, matching userNumberEntity above.
            defaultPosition = 0;
            accountBtn.setText(userList.userEntity.get(defaultPosition).username);
            // Opens the chooser 300 ms later on the looper of the thread that runs this callback,
            // anchored to the now visible account button.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupWindowName popupWindowName = new PopupWindowName(getContext());
                    popupWindowName.load(userList.userEntity, defaultPosition, new PopupWindowName.Callback() {
                        @Override
                        public void callback(UserNumberEntity entity, int position) {
                            defaultPosition = position;
                            userNumberEntity = entity;
                            // As in the click chooser, the label is read from the list at the
                            // picked position.
                            accountBtn.setText(userList.userEntity.get(defaultPosition).username);
                        }
                    });
                    popupWindowName.showAsDropDown(accountBtn, -20, 20);
                }
            }, 300);
        } else {
            // With a single account, the same first entry is kept and the account button's
            // visibility is left unchanged.
            userNumberEntity = userList.userEntity.get(0);
        }
    }

    @Override
    public void close() {
        // Closing ends the whole hosting activity, not only this fragment.
        mFragment.getActivity().finish();
    }

    @Override
    public Context getContext() {
        // Returns the fragment's activity, so it depends on onCreateView having stored mFragment.
        return mFragment.getActivity();
    }

    /**
     * Loading and error display hooks from the view contract are left as no-ops here.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState) {
        mFragment = fragment;
        initView(fragment, view);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Detaches first so the presenter stops calling back into this view, then stops the
        // countdown so its consumer no longer updates the button.
        mForgetPasswordPresenter.detachView();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void showErr() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToast(String msg) {
        // Short toasts are shown on the fragment's activity.
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
