/*
 * Runs a real-name certification screen where the user enters a name and an ID number and confirms
 * them through CertificationPresenter. Text watchers on both fields enable the confirm button only
 * while the name is non-blank and CheckUtils accepts the ID number. A successful certification
 * finishes the activity, while cancel finishes it and then ends the whole process with
 * System.exit(0). onCreateView must be called first, because it stores the fragment and creates
 * the presenter that the confirm button, onDestroy and the view callbacks rely on.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.ICertificationFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.CertificationPresenter;
import com.zenvavex.sdk.util.CheckUtils;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class CertificationFragmentPresenter implements ICertificationFragmentPresenter, IViewContract.IUserView {
    private final int SEND_TIME = 60;
    private Fragment mFragment;
    private CertificationPresenter mCertificationPresenter;
    private EditText mRealNameEt;
    private EditText mIdNumberEt;
    private CheckBox mCertificationCb; // 复选框
    private TextView mCertificationAgreementBtn; // 协议按钮
    private TextView mCancelBtn; // 取消按钮
    private TextView mConfirmBtn; // 确定按钮

    public CertificationFragmentPresenter() {
    }

    /**
     * Both checks use trimmed text, so a name made only of spaces counts as empty and keeps
     * confirm disabled.
     */
    private boolean certificationEnable() {
        return !TextUtils.isEmpty(mRealNameEt.getText().toString().trim()) && CheckUtils.isIDNumber(mIdNumberEt.getText().toString().trim());
    }

    private void initListener() {
        mCancelBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the activity is finished, System.exit(0) ends the app's process, so
                // cancelling ends the app and not just this screen.
                close();
                System.exit(0);
            }
        }));
        mConfirmBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the trimmed name and ID number; on failure nothing closes, so the user can
                // correct the fields and confirm again.
                mCertificationPresenter.certification(mRealNameEt.getText().toString().trim(), mIdNumberEt.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean isSucceed) {
                        if (isSucceed) {
                            close();
                        }
                    }
                });
            }
        }));

        mRealNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each field rechecks the combined condition, because confirm needs both fields to
                // be valid.
                mConfirmBtn.setEnabled(certificationEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mIdNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mConfirmBtn.setEnabled(certificationEnable());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initPresenter() {
        mCertificationPresenter = new CertificationPresenter();
        mCertificationPresenter.attachView(this);
    }

    /**
     * Finds the four controls by resource name and attaches their listeners at once; those
     * listeners only reach mCertificationPresenter on a click, which comes after initPresenter has
     * run.
     */
    private void initView(Fragment fragment, View view) {
        mRealNameEt = (EditText) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_certification_et_realName"));
        mIdNumberEt = (EditText) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_certification_et_id_number"));
        mCancelBtn = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_certification_btn_cancel"));
        mConfirmBtn = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_certification_btn_confirm"));
        initListener();
    }

    @Override
    public void close() {
        // Relies on onCreateView having stored the fragment.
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
        // Pairs with attachView in initPresenter.
        mCertificationPresenter.detachView();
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
        Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
