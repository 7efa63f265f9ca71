/*
 * Shows a certification screen whose view setup is handed to a presenter, fetched by name from
 * PresenterManager, that receives the fragment, its inflated view and the saved state. Tapping the
 * agreement text opens AgreementActivity for a result, and an OK result ticks the agreement box.
 * The root view swallows the back key while it holds focus, and it swallows stray touches so they
 * do not reach views behind it.
 */
package com.zenvavex.sdk.ui;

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

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.ICertificationFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;

public class CertificationFragment extends Fragment implements View.OnTouchListener {
    private CheckBox mCheckBox;
    private ICertificationFragmentPresenter mCertificationPresenter;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here; the only launch in this fragment uses 1001, so an OK
        // coming back from AgreementActivity ticks the box.
        if (resultCode == Activity.RESULT_OK) {
            mCheckBox.setChecked(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_certifcation");
        View view = inflater.inflate(layout, container, false);
        // The presenter is looked up by its string key and cast; onDestroy later calls it through
        // this field.
        mCertificationPresenter = (ICertificationFragmentPresenter) PresenterManager.getInstance(getContext())
                .getPresenter("CertificationFragmentPresenter");
        mCertificationPresenter.onCreateView(this, view, savedInstanceState);

        TextView agreement = (TextView) view.findViewById(MResource.getIdByName(view.getContext(), "id", "game1677_id_certification_tv1"));
        mCheckBox = (CheckBox) view.findViewById(MResource.getIdByName(getActivity(), "id", "game1677_id_certification_cb"));
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(CommonWebActivity.KEY_TITLE_EXTRA, "1677网络防沉迷相关规则");
                intent.putExtra("content", "anti_addiction_agreement");
                intent.setClass(getContext(), AgreementActivity.class);
                // This is started from the fragment rather than the activity, so the result is
                // delivered to this fragment's onActivityResult.
                CertificationFragment.this.startActivityForResult(intent, 1001);
            }
        });
        // The root must be focusable and focused, or the key listener below receives no key
        // events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of back is consumed; the press itself returns false.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;
                }
                return false;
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root and is not taken by a child,
        // so it does not fall through to views behind the fragment.
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnTouchListener(this);
    }

}
