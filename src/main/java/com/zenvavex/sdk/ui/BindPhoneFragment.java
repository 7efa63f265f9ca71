/*
 * A fragment that inflates its layout and hands it to a presenter looked up by name from
 * PresenterManager. It blocks the back key while its view has focus and consumes every touch on
 * its root view. Destroy is forwarded to the presenter after super.
 */
package com.zenvavex.sdk.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IBindPhoneFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;

public class BindPhoneFragment extends Fragment implements View.OnTouchListener {
    private IBindPhoneFragmentPresenter mBindPhonePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(MResource.getIdByName(getActivity(),
                "layout", "game1677_layout_fragment_bind_phone"), container, false);
        // The name must map to an IBindPhoneFragmentPresenter, or this cast throws
        // ClassCastException.
        mBindPhonePresenter = (IBindPhoneFragmentPresenter) PresenterManager.getInstance(getContext()).getPresenter("BindPhoneFragmentPresenter");
        mBindPhonePresenter.onCreateView(this, mContentView, savedInstanceState);
        // The root view must be focusable and hold focus, or its key listener never receives the
        // back key.
        mContentView.setFocusableInTouchMode(true);
        mContentView.requestFocus();
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_UP is consumed; its ACTION_DOWN and all other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                }
                return false;
            }
        });
        return mContentView;
    }


    @Override
    public void onDestroy() {
        // Unlike AutoLoginFragment, super runs first and the presenter is told after.
        super.onDestroy();
        mBindPhonePresenter.onDestroy();
        MgLog.msg("BindPhoneFragment onDestroy");
    }


    //防止点击穿透到下层Fragment
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registering the listener on the root view means every touch that reaches it returns true
        // and is consumed.
        view.setOnTouchListener(this);
    }
}
