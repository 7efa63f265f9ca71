/*
 * Drives the set-new-password screen. It serves as the fragment's presenter and, through
 * IUserView, as the view attached to SettingNewPasswordPresenter, which performs the reset.
 * onCreateView must run first: it wires the widgets, then creates and attaches that presenter, and
 * onDestroy detaches it. The submit button is enabled only while the password passes
 * CheckUtils.isPassword and both trimmed fields match, and a successful reset returns to the
 * username login fragment.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.ISettingNewPasswordFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.SettingNewPasswordPresenter;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class SettingNewPasswordFragmentPresenter implements ISettingNewPasswordFragmentPresenter, IViewContract.IUserView{

    private EditText mPasswordEt;
    private EditText mRePasswordEt;
    private TextView mSettingPasswordBtn;
    /**
     * Set in onCreateView; close, getContext and showToast all go through its activity, so they
     * need onCreateView to have run.
     */
    private Fragment mFragment;
    private SettingNewPasswordPresenter mSettingNewPasswordPresenter;
    private final int SEND_TIME = 60;

    @Override
    public void close() {
        mFragment.getActivity().finish();
    }

    @Override
    public Context getContext() {
        // Returns null when the fragment is not attached, as Fragment.getActivity does.
        return mFragment.getActivity();
    }

    /**
     * The loading and error callbacks from the attached presenter do nothing here, so nothing is
     * shown on screen while a reset request runs.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreateView(Fragment fragment, View v, Bundle savedInstanceState) {
        mFragment = fragment;
        initView(fragment,v);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Needs onCreateView to have created the presenter; detaching stops it from calling back
        // into this view after the fragment is gone.
        mSettingNewPasswordPresenter.detachView();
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
        Toast.makeText(mFragment.getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    private void initPresenter() {
        mSettingNewPasswordPresenter = new SettingNewPasswordPresenter();
        mSettingNewPasswordPresenter.attachView(this);
    }

    private void initView(Fragment fragment, View v) {
        mPasswordEt = v.findViewById(MResource.getIdByName(v.getContext(),"id","game1677_id_setting_new_password_et"));
        mRePasswordEt = v.findViewById(MResource.getIdByName(v.getContext(),"id","game1677_id_setting_new_password_et_resetting"));
        mSettingPasswordBtn = v.findViewById(MResource.getIdByName(v.getContext(),"id","game1677_id_setting_new_password_btn"));
        TextView btnToLogin = v.findViewById(MResource.getIdByName(v.getContext(),"id","game1677_id_setting_new_btn_to_login"));
        ImageView backBtn = v.findViewById(MResource.getIdByName(v.getContext(),"id","game1677_id_setting_new_password_back"));

        btnToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view's context to be an Activity, otherwise it throws
                // ClassCastException.
                ViewManager.startFragment((Activity) v.getContext(), "com.zenvavex.sdk.ui.LoginUserNameFragment");
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to the phone registration fragment, not to whatever screen came
                // before.
                ViewManager.startFragment((Activity) v.getContext(), "com.zenvavex.sdk.ui.RegisterPhoneFragment");
            }
        });

        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputed from both fields on each change to either one, so editing only the
                // confirmation field can also enable or disable the button.
                mSettingPasswordBtn.setEnabled(settingPasswordEnable());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mRePasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                mSettingPasswordBtn.setEnabled(settingPasswordEnable());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mSettingPasswordBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed the same way as in the enable check, so the text sent is
                // the text that was checked.
                mSettingNewPasswordPresenter.reSettingPassword(mPasswordEt.getText().toString().trim(),
                        mRePasswordEt.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSuccess) {
                        // On failure nothing happens here and the screen stays open.
                        if(isSuccess){
                            ViewManager.startFragment((Activity) getContext(), "com.zenvavex.sdk.ui.LoginUserNameFragment");
                        }

                    }
                });
            }
        }));
    }

    private boolean passwordEnable(){
        String phoneCode = mPasswordEt.getText().toString().trim();
        return CheckUtils.isPassword(phoneCode);
    }

    /**
     * Example: "abc123" and " abc123 " both trim to "abc123", so the button is enabled if
     * isPassword accepts "abc123"; "abc123" and "abc124" keep it disabled.
     */
    private boolean settingPasswordEnable() {
        return passwordEnable() && mPasswordEt.getText().toString().trim().equals(mRePasswordEt.getText().toString().trim());
    }
}
