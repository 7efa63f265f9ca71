/*
 * Runs a real-name certification form inside a fragment, with a name field, an ID-number field,
 * and cancel and confirm buttons looked up by resource name from the fragment's root view.
 * onCreateView must run first, because it stores the fragment that showToast, close and getContext
 * read, wires the listeners and then creates a CertificationPresenter with this object attached as
 * its view. Each keystroke in either field decides whether confirm is enabled. Confirm sends the
 * trimmed values to the presenter, and the host activity is finished only when the presenter
 * reports success. onDestroy detaches the presenter.
 */
package com.calbelio.sdk.mvp.presenter;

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

import com.calbelio.sdk.listener.OnInterfaceCalled;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.Iface.ICertificationFragmentPresenter;
import com.calbelio.sdk.mvp.presenter2.CertificationPresenter;
import com.calbelio.sdk.util.CheckUtils;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

/**
 * Serves both as the fragment's presenter and as the IUserView that CertificationPresenter calls
 * back into, so presenter output reaches the screen through the fragment's activity.
 */
public class CertificationFragmentPresenter implements ICertificationFragmentPresenter, IViewContract.IUserView {
    private final int SEND_TIME = 60;

    private Fragment mFragment;
    private CertificationPresenter mCertificationPresenter;

    private EditText mRealNameEt;
    private EditText mIdNumberEt;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private TextView mCertificationAgreementBtn;
    private CheckBox mCertificationCb;

    @Override
    public void onCreateView(Fragment fragment, View rootView, Bundle savedInstanceState) {
        // Set before anything else because showToast, close and getContext all dereference it.
        this.mFragment = fragment;
        initView(fragment, rootView);
        // Runs after the listeners are attached, but the confirm listener reads
        // mCertificationPresenter only at click time, so it finds the presenter created here.
        initPresenter();
    }

    private void initView(Fragment fragment, View rootView) {
        // IDs are resolved by string name through MResource with the "id" type, not through
        // compiled constants.
        mRealNameEt = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_certification_et_realName"));
        mIdNumberEt = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_certification_et_id_number"));
        mCancelBtn = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_certification_btn_cancel"));
        mConfirmBtn = rootView.findViewById(MResource.getIdByName(rootView.getContext(), "id", "calbelio_id_certification_btn_confirm"));

        initListener();
    }

    private void initPresenter() {
        mCertificationPresenter = new CertificationPresenter();
        mCertificationPresenter.attachView(this);
    }

    private void initListener() {
        mCancelBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // Runs after close() has asked the activity to finish, and ends the whole process
                // with status 0.
                System.exit(0);
            }
        }));

        mConfirmBtn.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and ID are trimmed before sending, and only a success callback closes the
                // screen; on failure the form stays open with its input.
                mCertificationPresenter.certification(mRealNameEt.getText().toString().trim(), mIdNumberEt.getText().toString().trim(), new OnInterfaceCalled() {
                    @Override
                    public void onCall(boolean postSuccess) {
                        if (postSuccess) {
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
                // Both watchers recompute the same check, so the button follows the latest state
                // of both fields whichever one changed.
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

    private boolean certificationEnable() {
        // Requires a name that is not blank after trimming and an ID accepted by
        // CheckUtils.isIDNumber; for example a name of "  " keeps confirm disabled whatever the ID
        // holds.
        return !TextUtils.isEmpty(mRealNameEt.getText().toString().trim()) &&
                CheckUtils.isIDNumber(mIdNumberEt.getText().toString().trim());
    }

    /**
     * The loading and error callbacks do nothing, so the presenter's progress and error signals
     * have no visible effect on this screen.
     */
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
        Toast.makeText(mFragment.getActivity(),msg,Toast.LENGTH_SHORT).show();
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
        // Stops the presenter from calling back into this view once the fragment is gone.
        mCertificationPresenter.detachView();
    }
}
