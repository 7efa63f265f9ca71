/*
 * Username login screen. A presenter fetched by name does the login work, while this fragment
 * wires two agreement links that open AgreementActivity for a result. Results go to the presenter
 * first; then the agreement checkbox is set from the returned answer.
 */
package com.calbelio.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbelio.sdk.PresenterManager;
import com.calbelio.sdk.mvp.Iface.ILoginUserNameFragmentPresenter;
import com.calbelio.sdk.util.MResource;

public class LoginUserNameFragment extends Fragment {
    /**
     * Assigned in onCreateView; onActivityResult and onDestroy rely on it being set.
     */
    private ILoginUserNameFragmentPresenter mPresenter;
    private CheckBox mCheckBox;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK changes the checkbox. A "result" extra equal to "confirm" checks it, and
        // any other value unchecks it.
        if (resultCode == Activity.RESULT_OK) {
            String back = data.getStringExtra("result");
            mCheckBox.setChecked(back.equals("confirm"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(),"layout",
                "calbelio_layout_fragment_usernamelogin_login"),container,false);

        mPresenter = (ILoginUserNameFragmentPresenter)
                PresenterManager.getInstance(getActivity()).getPresenter("LoginUserNameFragmentPresenter");
        mPresenter.onCreateView(this,view,savedInstanceState);

        TextView agreementProtocol = view.findViewById(MResource.getIdByName(getActivity(), "id",
                "calbelio_id_username_login_tv_protocol_youke"));
        TextView privacyProtocol = view.findViewById(MResource.getIdByName(getActivity(), "id",
                "calbelio_id_username_login_tv_privacy_youke"));
        mCheckBox = view.findViewById(MResource.getIdByName(getActivity(), "id",
                "calbelio_id_usernamelogin_iv_autologin"));
        agreementProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links use request code 1001, so whichever agreement was accepted drives the
                // same checkbox. The content extra names the agreement for AgreementActivity to
                // show.
                Intent intent = new Intent();
                intent.putExtra("title", "1669用户协议");
                intent.putExtra("content", "user_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                startActivityForResult(intent, 1001);
            }
        });

        privacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "隐私协议");
                intent.putExtra("content", "privacy_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                startActivityForResult(intent,1001);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own destroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
