/*
 * Username registration screen. onCreateView inflates the layout and hands this fragment and its
 * view to the shared registration presenter. It then wires a link back to the login fragment and
 * two links that open the agreement page for a result. When the page returns RESULT_OK,
 * onActivityResult ticks the agreement checkbox only if the "result" extra equals "confirm".
 * onDestroy releases the presenter.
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

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.mvp.Iface.IRegisterFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class RegisterFragment extends Fragment {

    private IRegisterFragmentPresenter mPresenter;
    /**
     * Agreement checkbox, found in onCreateView; onActivityResult writes to it, so it must exist
     * by the time a result arrives.
     */
    private CheckBox mCheckBox ;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK from an activity this fragment started
        // updates the box, and data must carry a "result" extra.
        if (resultCode == Activity.RESULT_OK) {
            String msg = data.getStringExtra("result");
            // Any value other than "confirm" unticks the box, so declining clears an earlier tick.
            boolean cb = msg.equals("confirm")?true:false;
            mCheckBox.setChecked(cb);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_username_register"), container, false);

        // The presenter is fetched by name and cast, so the object registered as
        // "RegisterFragmentPresenter" must implement IRegisterFragmentPresenter.
        mPresenter = (IRegisterFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("RegisterFragmentPresenter");
        mPresenter.onCreateView(this, view, savedInstanceState);

        TextView tvAgreement = view.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_id_register_tv1"));
        TextView tvPolicy = view.findViewById(MResource.getIdByName(getContext(), "id", "calbelio_id_register_tv2"));
        mCheckBox = view.findViewById(MResource.getIdByName(getActivity(), "id", "game1677_id_register_cb"));
        //跳转登录页
        TextView mBackTV = view.findViewById(MResource.getIdByName(getActivity(), "id", "calbelio_id_register_btn_to_login"));
        mBackTV.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps in the login fragment by class name; the cast requires the view's context
                // to be an Activity.
                ViewManager.startFragment((Activity) v.getContext(), "com.zenvavex.sdk.ui.LoginUserNameFragment");
            }
        }));
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title","乐玩用户协议");
                intent.putExtra("content","user_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                // Both links use request code 1001, and the result handler treats them the same
                // way.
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
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own destroy handling has run.
        mPresenter.onDestroy();
    }
}
