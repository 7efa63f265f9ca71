/*
 * Hosts the forgot-password screen. It inflates a layout looked up by name and hands the view to a
 * presenter fetched from PresenterManager, which does the work, then forwards onDestroy to it. The
 * root view consumes every touch, so taps on empty parts of the screen never reach views
 * underneath.
 */
package com.calbelio.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.calbelio.sdk.PresenterManager;
import com.calbelio.sdk.mvp.Iface.IForgetPasswordFragmentPresenter;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.util.MgLog;

public class ForgetPasswordFragment extends Fragment implements View.OnTouchListener {

    private IForgetPasswordFragmentPresenter mForgetPasswordPresenter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view gets this fragment as its touch listener. onTouch always returns true, so
        // touches stop here.
        view.setOnTouchListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(),"layout",
                "calbelio_layout_fragment_forget_password"),container,false);
        mForgetPasswordPresenter = (IForgetPasswordFragmentPresenter)
                PresenterManager.getInstance(getContext()).getPresenter("ForgetPasswordFragmentPresenter");
        mForgetPasswordPresenter.onCreateView(this,view,savedInstanceState);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released after the fragment's own destroy, and the event is logged.
        mForgetPasswordPresenter.onDestroy();
        MgLog.msg("ForgetPasswordFragment onDestroy");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
