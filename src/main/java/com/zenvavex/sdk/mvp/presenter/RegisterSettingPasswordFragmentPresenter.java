/*
 * Drives the last registration step, where the user chooses a password and confirms it. The phone
 * and SMS code stored in Constants.PHONE and Constants.VERIFY by the phone step are sent with the
 * confirmation to RegisterPhonePresenter.register. The button is enabled only when the password
 * passes CheckUtils.isPassword, both fields match after trimming, and the agreement box is ticked.
 * Every input change recomputes this, while the back image and the to-login text open other
 * fragments through ViewManager.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jakewharton.rxbinding2.view.RxView;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.RegisterPhonePresenter;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.Constants;
import com.zenvavex.sdk.util.MResource;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RegisterSettingPasswordFragmentPresenter implements IRegisterPhoneFragmentPresenter, IViewContract.IUserView {
    private Fragment mFragment;

    private EditText mPasswordEt;
    private EditText mRePasswordEt;
    private TextView mPhoneLoginBtn;
    private CheckBox phoneRegisterCB;
    /**
     * Created after the views are wired, with this object attached as its view, and detached in
     * onDestroy.
     */
    private RegisterPhonePresenter mPhonePresenter;

    @Override
    public void onCreateView(Fragment fragment, View view, Bundle savedInstanceState) {
        // Set before initView because the checkbox listener resolves drawables through
        // getContext(), which reads this field.
        mFragment = fragment;
        initView(fragment, view);
        initPresenter();
    }

    private void initPresenter() {
        mPhonePresenter = new RegisterPhonePresenter();
        mPhonePresenter.attachView(this);
    }

    private void initView(final Fragment fragment, View view) {
        mPasswordEt = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_setting_password_et_password"));
        mRePasswordEt = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_setting_password_et_resetting"));

        mPhoneLoginBtn= view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_setting_password_btn_login"));

        TextView toLogin = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_setting_password_btn_to_login"));

        ImageView backImg = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_setting_password_back"));

        // Looked up under the same resource name as the phone step's agreement box. Here its state
        // is part of registerEnable rather than being checked on click.
        phoneRegisterCB = view.findViewById(MResource.getIdByName(view.getContext(), "id",
                "game1677_id_phone_register_cb"));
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
                // Unlike the other screens, ticking the box can enable or disable the button by
                // itself.
                mPhoneLoginBtn.setEnabled(registerEnable());
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the phone step through ViewManager.startFragment, and the cast assumes the
                // view's context is an Activity.
                ViewManager.startFragment((Activity) v.getContext(), "com.zenvavex.sdk.ui.RegisterPhoneFragment");
            }
        });

        toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewManager.startFragment((Activity) v.getContext(), "com.zenvavex.sdk.ui.LoginUserNameFragment");
            }
        });

        // Each edit to either password field re-runs registerEnable.
        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneLoginBtn.setEnabled(registerEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRePasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mPhoneLoginBtn.setEnabled(registerEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // RxView.clicks becomes the button's click listener, and throttleFirst passes only one
        // click per second. Android delivers clicks only while the button is enabled, so register
        // is reached only when registerEnable last returned true.
        RxView.clicks(mPhoneLoginBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The phone and code are whatever the phone step's next click last stored. The
                // confirmation field is sent as typed.
                mPhonePresenter.register(Constants.PHONE,
                        mRePasswordEt.getText().toString(), Constants.VERIFY);
            }
        });
    }


    private boolean passwordEnable() {
        return CheckUtils.isPassword(mPasswordEt.getText().toString().trim());
    }

    private boolean registerEnable() {
        // For example, "abc123" and "abc123 " match after trimming and enable the button if
        // isPassword accepts it and the box is ticked, while "abc123" and "abc124" do not.
        return passwordEnable() && mPasswordEt.getText().toString().trim().equals(
                mRePasswordEt.getText().toString().trim()) && phoneRegisterCB.isChecked();
    }

    @Override
    public void onDestroy() {
        // Requires onCreateView to have run, since mPhonePresenter is only created there.
        mPhonePresenter.detachView();
    }

    /**
     * Results are ignored on this screen, unlike the phone step, which ticks its box on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * The loading and error callbacks do nothing, so any such signal sent to this view has no
     * visible effect.
     */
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
        return mFragment.getActivity();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void close() {
        // Finishes the whole host activity, not only this fragment.
        mFragment.getActivity().finish();
    }

}
