/*
 * Username-login fragment that leaves the login logic to the "LoginUserNameFragmentPresenter" and
 * adds two links, each opening AgreementActivity with a title and a content key. Both links use
 * request code 1001. Each activity result goes to the presenter first; on RESULT_OK the auto-login
 * checkbox is then checked or unchecked from the returned "result" extra.
 */
package com.zenvavex.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.zenvavex.sdk.util.MResource;

import java.util.Objects;

public class LoginUserNameFragment extends Fragment {

    private ILoginUserNameFragmentPresenter mPresenter;
    private CheckBox mCheckBox;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            // Only the exact string "confirm" checks the box; any other returned value, such as
            // "cancel", unchecks it.
            mCheckBox.setChecked(result.equals("confirm"));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                MResource.getIdByName(Objects.requireNonNull(getActivity()), "layout", "game1677_layout_fragment_usernamelogin_login"),
                container,
                false
        );
        mPresenter = (ILoginUserNameFragmentPresenter) PresenterManager
                .getInstance(getActivity())
                .getPresenter("LoginUserNameFragmentPresenter");
        mPresenter.onCreateView(this, view, savedInstanceState);
        TextView tv_youke = view.findViewById(
                MResource.getIdByName(Objects.requireNonNull(getActivity()), "id", "game1677_id_username_login_tv_protocol_youke"));
        TextView tv_youke_pv = view.findViewById(MResource.getIdByName(getActivity(), "id", "game1677_id_username_login_tv_privacy_youke"));
        // Kept as a field because onActivityResult updates it after the agreement screen returns.
        mCheckBox = view.findViewById(MResource.getIdByName(getActivity(), "id", "game1677_id_usernamelogin_iv_autologin"));
        tv_youke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("title", "示例公司用户协议");
                intent.putExtra("content", "user_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                // Started from the fragment, not the activity, so the result is delivered to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 1001);
            }
        });
        tv_youke_pv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

}
