package com.calbelio.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calbelio.sdk.PresenterManager;
import com.calbelio.sdk.mvp.Iface.ICertificationFragmentPresenter;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.util.MgLog;

/**
 * 实名认证Fragment 布局
 */

public class CertificationFragment extends Fragment implements View.OnTouchListener
{

    /**
     * Ticked by onActivityResult once the agreement screen returns RESULT_OK; onCreateView assigns
     * it, so results must not arrive before the view exists.
     */
    private CheckBox                         mCheckBox;
    private ICertificationFragmentPresenter  mCertificationPresenter;


    /**
     * Any request code counts: any child activity returning RESULT_OK ticks the box, not just
     * request 1001.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == Activity.RESULT_OK)
        {
            mCheckBox.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(MResource.getIdByName(getActivity(),"layout","calbelio_layout_fragment_certifcation"),container,false);
        // The presenter is looked up by name and cast; onDestroy calls it, so this lookup must
        // succeed before the fragment can be torn down.
        mCertificationPresenter = (ICertificationFragmentPresenter) PresenterManager.getInstance(getContext()).getPresenter("CertificationFragmentPresenter");
        mCertificationPresenter.onCreateView(this,view,savedInstanceState);
        TextView textView= (TextView) view.findViewById(MResource.getIdByName(view.getContext(),"id","calbelio_id_certification_tv1"));
        mCheckBox = (CheckBox) view.findViewById(MResource.getIdByName(getActivity(),"id","calbelio_id_certification_cb"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("title","1669网络防沉迷相关规则");
                intent.putExtra("content","anti_addiction_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                startActivityForResult(intent,1001);
            }
        });
        // Taking focus in touch mode lets the root view receive key events, so the back-key
        // listener below fires.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of BACK is consumed; the press (ACTION_DOWN) still returns
                // false and passes on.
                if(event.getAction() == KeyEvent.ACTION_UP &&  keyCode == KeyEvent.KEYCODE_BACK ){
                    return true;
                }else {
                    return false;
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCertificationPresenter.onDestroy();
        MgLog.msg("CertificationFragment onDestroy");
    }

    /**
     * Consumes every touch on the root view so touches do not fall through to views underneath.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
    }
}
