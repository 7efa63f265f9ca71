/*
 * Password-setting step of registration. It is driven by a presenter stored under
 * "RegisterSettingPasswordFragmentPresenter" that uses the phone-registration presenter interface.
 * The agreement links open the agreement page with request code 1001. Unlike the other
 * registration screens, it does not interpret the result itself and passes every activity result
 * to the presenter. The root view consumes touches that its children leave unhandled.
 */
package com.zenvavex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IRegisterPhoneFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;

public class RegisterSettingPasswordFragment extends Fragment implements View.OnTouchListener {

    private IRegisterPhoneFragmentPresenter mPhonePresenter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the agreement page's 1001 reply, is decided by the presenter; it
        // is set in onCreateView, so results must not arrive before that.
        mPhonePresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_setting_password"),
                container,
                false);
        // The object under this key is cast to the phone-registration interface, so it must
        // implement IRegisterPhoneFragmentPresenter.
        mPhonePresenter = (IRegisterPhoneFragmentPresenter) PresenterManager
                .getInstance(getContext()).getPresenter("RegisterSettingPasswordFragmentPresenter");
        mPhonePresenter.onCreateView(this, view, savedInstanceState);
        // The same ids as the phone registration layout are looked up here, so this layout must
        // define them for the listeners below to attach.
        TextView tvAgreement = view.findViewById(MResource.getIdByName(getActivity(), "id", "calbelio_id_phone_register_tv1"));
        TextView tvPolicy = view.findViewById(MResource.getIdByName(getActivity(), "id", "calbelio_id_phone_register_tv2"));
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "乐玩用户协议");
                intent.putExtra("content", "user_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                // Started for a result so the agreement reply comes back through onActivityResult
                // to the presenter.
                startActivityForResult(intent, 1001);
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "隐私协议");
                intent.putExtra("content", "privacy_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches left unhandled by child views stop here instead of reaching whatever lies
        // beneath this fragment.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPhonePresenter.onDestroy();
        // The log tag text names the phone fragment, although this class logs it.
        MgLog.msg("RegisterPhoneFragment onDestroy");
    }
}
