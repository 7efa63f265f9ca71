/*
 * Drives the phone step of registration: the user enters a phone number, requests an SMS code
 * through RegisterPhonePresenter, types the code and moves on to the password screen. A successful
 * request disables the send button and runs a 60-second RxJava countdown whose subscription is
 * kept in mDisposable. Text watchers enable the send button for a valid phone, and the next button
 * for a valid phone plus a six-character code. The next click also needs the agreement box ticked,
 * and it passes the phone and code on through the static Constants.PHONE and Constants.VERIFY.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.RegisterPhonePresenter;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.Constants;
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

public class RegisterPhoneFragmentPresenter implements IRegisterPhoneFragmentPresenter, IViewContract.IUserView {
    /**
     * Countdown length in seconds. It is also the number of interval ticks taken and the first
     * label shown, "60s".
     */
    private final int SEND_TIME = 60;

    private Fragment mFragment;

    private EditText mEtPhone;
    private EditText mValidCodeEt;
    private TextView mPhoneLoginBtn;
    private CheckBox phoneRegisterCB;

    private RegisterPhonePresenter mPhonePresenter;

    /**
     * Subscription of the running countdown. A successful send replaces it, and it is disposed
     * when the count reaches zero or in onDestroy.
     */
    private Disposable mDisposable;

    @Override
    public void onCreateView(final Fragment fragment, View view, Bundle savedInstanceState) {
        // Set before initView because the checkbox listener and the countdown resolve resources
        // through getContext(), which reads this field.
        mFragment = fragment;
        initView(fragment, view);
        initPresenter();
    }

    private void initPresenter() {
        mPhonePresenter = new RegisterPhonePresenter();
        mPhonePresenter.attachView(this);
    }

    private void initView(final Fragment fragment, View view) {
        mEtPhone = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_phone_register_et_phone"));
        mValidCodeEt = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_phone_register_et_verifyCode"));

        mPhoneLoginBtn= view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_phone_register_btn_login"));

        phoneRegisterCB = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_phone_register_cb"));

        final TextView sendSmsBtn= view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_tv_phone_register_sendsms"));

        TextView toLogin = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_register_btn_to_login"));
        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes the view's context is an Activity.
                ViewManager.startFragment((Activity) v.getContext(), "com.zenvavex.sdk.ui" +
                        ".LoginUserNameFragment");
            }
        });

          // Swaps the checkbox drawable and re-evaluates the next button. nextEnable ignores the
          // checkbox, so the click handler checks it again.
          phoneRegisterCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    phoneRegisterCB.setBackgroundResource(
                            MResource.getIdByName(getContext(), "drawable",
                                    "game1677_image_login_select"));
                } else {
                    phoneRegisterCB.setBackgroundResource(
                            MResource.getIdByName(getContext(), "drawable",
                                    "game1677_image_login_noselect"));
                }
                mPhoneLoginBtn.setEnabled(nextEnable());
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A phone edit updates both buttons, because the next button also depends on the
                // phone being valid.
                sendSmsBtn.setEnabled(phoneEnable());
                mPhoneLoginBtn.setEnabled(nextEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mValidCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneLoginBtn.setEnabled(nextEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With the agreement ticked, it stores the trimmed phone and code in static fields for
        // RegisterSettingPasswordFragmentPresenter to read. It then pushes the password fragment
        // onto the back stack, so Back returns to this screen.
        mPhoneLoginBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneRegisterCB.isChecked()) {
                    showToast("请先阅读协议,同意并勾选协议");
                } else {
                    Constants.PHONE = mEtPhone.getText().toString().trim();
                    Constants.VERIFY = mValidCodeEt.getText().toString().trim();
                    ViewManager.startFragmentAddToBack(fragment,
                            "com.zenvavex.sdk.ui.RegisterSettingPasswordFragment");
                }
            }
        }));

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one request. The token and code arguments are passed as null.
        RxView.clicks(sendSmsBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {

            @Override
            public void accept(Object o) throws Exception {
                sendSms(sendSmsBtn, null, null);
            }
        });
    }

    private void sendSms(final TextView sendSmsBtn, String oldtoken, String authticode){
        mPhonePresenter.sendSms(mEtPhone.getText().toString(), oldtoken, authticode,
                new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean result) {
                        // Only a successful send starts the countdown, and on failure the button
                        // is left as it was.
                        if (result) {
                            // just(true) emits one item, so the flatMap body runs once, at
                            // subscription on the thread that calls onCall, because observeOn only
                            // affects what comes downstream.
                            Observable<Long> observable = Observable.just(true).flatMap(new Function<Object,
                                    ObservableSource<Long>>() {

                                @Override
                                public ObservableSource<Long> apply(Object o) throws Exception {

                                    if (o == null) {
                                        return null;
                                    }

                                    // Disables the button, greys its text and shows "60s" at once,
                                    // because the first interval tick arrives only after a second.
                                    RxView.enabled(sendSmsBtn).accept(false);
                                    sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(),
                                            MResource.getIdByName(getContext(), "color",
                                                    "game1677_color_gray99")));
                                    RxTextView.text(sendSmsBtn).accept(SEND_TIME + "s");

                                    // Traced: interval emits 0, 1, ... every second on the io
                                    // scheduler, take(60) stops after 60 values, and the map turns
                                    // tick n into 60-(n+1). The labels therefore read 59 at one
                                    // second and so on down to 0 at sixty seconds.
                                    return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                            .take(SEND_TIME)
                                            .map(new Function<Long, Long>() {
                                                @Override
                                                public Long apply(Long along) throws Exception {
                                                    return SEND_TIME - (along + 1);
                                                }
                                            });
                                }
                            }).observeOn(AndroidSchedulers.mainThread());

                            Consumer<Long> countdown = new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // getContext() is null once the fragment is detached from its
                                    // activity, so the tick is skipped rather than resolving
                                    // resources without a context.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    // Zero is the last value. It ends the subscription, restores
                                    // the selector text colour, re-enables the button and resets
                                    // its label.
                                    if (aLong == 0) {
                                        try {
                                            // mDisposable is assigned when subscribe returns, well
                                            // before the zero tick arrives sixty seconds later.
                                            if (mDisposable != null) {
                                                mDisposable.dispose();
                                            }
                                            if (getContext() == null) {
                                                return;
                                            }
                                            sendSmsBtn.setTextColor(getContext().getResources()
                                                    .getColorStateList(MResource.getIdByName(getContext(),
                                                            "color", "game1677_drawable_count_bg_selector")));
                                            RxView.enabled(sendSmsBtn).accept(true);
                                            RxTextView.text(sendSmsBtn).accept("发送验证码");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Every other tick keeps the grey colour and shows the
                                        // remaining seconds, for example 42 becomes "42s".
                                        sendSmsBtn.setTextColor(ContextCompat.getColor(sendSmsBtn.getContext(),
                                                MResource.getIdByName(getContext(), "color",
                                                        "game1677_color_gray99")));
                                        RxTextView.text(sendSmsBtn).accept(aLong + "s");
                                    }
                                }
                            };

                            mDisposable =  observable.subscribe(countdown);
                        }
                    }
                });

    }

    private boolean nextEnable() {
        // Needs a valid phone and a code of exactly 6 characters after trimming, so "12345" keeps
        // the button disabled and "123456" enables it.
        return phoneEnable() && mValidCodeEt.getText().toString().trim().length() == 6;
    }

    private boolean phoneEnable() {
        // Validity is decided by CheckUtils.isPhone on the trimmed text.
        return CheckUtils.isPhone(mEtPhone.getText().toString().trim());
    }

    @Override
    public void onDestroy() {
        // The null checks let onDestroy run even if onCreateView never completed. Disposing stops
        // further countdown ticks from touching the button.
        if (mPhonePresenter != null) {
            mPhonePresenter.detachView();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK ticks the agreement box, and the request code and data are ignored.
        // setChecked fires the checked listener when the state changes, which updates the drawable
        // and the next button.
        if (resultCode == Activity.RESULT_OK) {
            phoneRegisterCB.setChecked(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public Context getContext() {
        // Returns null once the fragment is detached, which the countdown consumer checks before
        // each update.
        return mFragment.getActivity();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        mFragment.getActivity().finish();
    }

}
