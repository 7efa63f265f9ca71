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
import com.zenvavex.sdk.mvp.Iface.ISettingNewPasswordFragmentPresenter;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.util.MgLog;

/**
 * 找回密码后设置新密码页面，逻辑在 presenter 中
 */
public class SettingNewPasswordFragment extends Fragment implements View.OnTouchListener {

    private ISettingNewPasswordFragmentPresenter mSettingNewPasswordPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_setting_new_password"), container, false);
        mSettingNewPasswordPresenter = (ISettingNewPasswordFragmentPresenter) PresenterManager.getInstance(getContext()).getPresenter("SettingNewPasswordFragmentPresenter");
        mSettingNewPasswordPresenter.onCreateView(this, view, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // 拦截触摸，避免点击穿透到下层 fragment
        view.setOnTouchListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSettingNewPasswordPresenter.onDestroy();
        MgLog.msg("SettingNewPasswordFragment onDestroy");
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
