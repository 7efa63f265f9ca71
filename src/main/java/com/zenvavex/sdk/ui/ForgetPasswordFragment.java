/*
 * Thin fragment for the password-recovery screen: it inflates the layout, hands the view to the
 * "ForgetPasswordFragmentPresenter" from PresenterManager, and forwards destroy. Its root view
 * consumes all touches, so taps on empty areas never reach views behind the fragment.
 */
package com.zenvavex.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IForgetPasswordFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;

public class ForgetPasswordFragment extends Fragment implements View.OnTouchListener {

    private IForgetPasswordFragmentPresenter mForgetPasswordPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_forget_password"), container, false);
        // The presenter is obtained here, so onDestroy depends on onCreateView having run.
        mForgetPasswordPresenter = (IForgetPasswordFragmentPresenter) PresenterManager.getInstance(getContext()).getPresenter("ForgetPasswordFragmentPresenter");
        mForgetPasswordPresenter.onCreateView(this, view, savedInstanceState);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        view.setOnTouchListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mForgetPasswordPresenter.onDestroy();
        MgLog.msg("ForgetPasswordFragment onDestroy");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Child views receive touches that land on them before this root listener; only touches on
        // empty space end up here and are consumed.
        return true;
    }
}
