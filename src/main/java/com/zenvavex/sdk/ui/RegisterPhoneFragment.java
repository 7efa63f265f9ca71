/*
 * Phone-number registration screen. A presenter fetched by name takes this fragment and its view
 * and runs the registration controls. Both agreement links open the agreement page with request
 * code 1001. A RESULT_OK reply ticks the checkbox only when its "result" extra is "confirm". The
 * root view swallows touches that its children leave unhandled, so they never reach views beneath
 * this fragment.
 */
package com.zenvavex.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;

public class RegisterPhoneFragment extends Fragment implements View.OnTouchListener {

    private IRegisterPhoneFragmentPresenter mPhonePresenter;
    private TextView tvAgreement;
    private TextView tvPolicy;
    /**
     * Agreement checkbox; assigned in onCreateView and written by onActivityResult.
     */
    private CheckBox  mCheckBox;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started from here that returns RESULT_OK updates the box; data must hold a
        // "result" extra.
        if (resultCode == Activity.RESULT_OK) {
            String msg = data.getStringExtra("result");
            // "confirm" ticks the box, and any other reply clears it.
            boolean cb = msg.equals("confirm")?true:false;
            mCheckBox.setChecked(cb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_phone_register"), container, false);


        // The object stored under "RegisterPhoneFragmentPresenter" must implement
        // IRegisterPhoneFragmentPresenter, or this cast throws.
        mPhonePresenter = (IRegisterPhoneFragmentPresenter) PresenterManager.getInstance(getContext()).getPresenter("RegisterPhoneFragmentPresenter");
        mPhonePresenter.onCreateView(this, view, savedInstanceState);

        tvAgreement = view.findViewById(MResource.getIdByName(getActivity(), "id", "calbelio_id_phone_register_tv1"));
        tvPolicy = view.findViewById(MResource.getIdByName(getActivity(), "id", "calbelio_id_phone_register_tv2"));
        mCheckBox = view.findViewById(MResource.getIdByName(getActivity(), "id", "game1677_id_phone_register_cb"));

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title","乐玩用户协议");
                intent.putExtra("content","user_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                startActivityForResult(intent,1001);
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title","隐私协议");
                intent.putExtra("content","privacy_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                startActivityForResult(intent,1001);
            }
        });


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment itself becomes the root's touch listener so that onTouch below sees touches
        // on the background.
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that no child handled, so taps on empty parts of
        // this screen do not pass through to views underneath.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class's destroy handling.
        mPhonePresenter.onDestroy();
        MgLog.msg("RegisterPhoneFragment onDestroy");
    }
}
