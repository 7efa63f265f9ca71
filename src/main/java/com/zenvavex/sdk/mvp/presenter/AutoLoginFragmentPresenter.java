/*
 * Drives an auto-login screen inside a fragment. It spins a loading icon, shows the stored
 * username, and after five spins asks a UserPresenter to log in automatically. onCreateView must
 * be called first, because it stores the fragment that getContext, close and showToast read and
 * then builds the presenter that receives the view callbacks. A tap on the switch control stops
 * the spin and opens the username login fragment instead, so in that case the login request is
 * never sent.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ViewManager;
import com.zenvavex.sdk.mvp.IViewContract;
import com.zenvavex.sdk.mvp.Iface.IAutoLoginFragmentPresenter;
import com.zenvavex.sdk.mvp.presenter2.account.UserPresenter;
import com.zenvavex.sdk.util.MResource;

import java.util.Objects;

/**
 * Acts both as the fragment's presenter and as the user view that UserPresenter reports back to,
 * so the empty loading and error hooks do nothing when the presenter calls them.
 */
public class AutoLoginFragmentPresenter implements IAutoLoginFragmentPresenter, IViewContract.IUserView {
    private Fragment mFragment;
    private UserPresenter mPresenter;
    /**
     * Counts finished animation cycles and is never reset, so the login call can fire at most once
     * per instance even though the spin repeats forever.
     */
    private int mCount = 0;

    public void initPresenter() {
        mPresenter = new UserPresenter();
        mPresenter.attachView(this);
    }

    private void initView(Fragment fragment, View view) {
        view.findViewById(MResource.getIdByName(Objects.requireNonNull(fragment.getActivity()), "id", "game1677_id_logindialog_tv_cut")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves auto-login for the username login screen, stopping the spinning animation
                // first so it can no longer trigger autoLogin.
                view.findViewById(MResource.getIdByName(Objects.requireNonNull(fragment.getActivity()), "id", "game1677_id_logindialog_iv_loadingtu")).clearAnimation();
                ViewManager.startFragment(fragment.getActivity(), "com.zenvavex.sdk.ui.LoginUserNameFragment");
            }
        });
        // The spin starts here, before initPresenter creates mPresenter; the first repeat callback
        // only comes after 666 ms, by which time onCreateView has returned.
        view.findViewById(MResource.getIdByName(Objects.requireNonNull(fragment.getActivity()), "id", "game1677_id_logindialog_iv_loadingtu")).startAnimation(rotaAnimation());
        ((TextView) view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "game1677_id_logindialog_tv_username"))).setText(UserManager.getInstance().getUsername(fragment.getActivity(), false) + ",");
    }

    @Override
    public void close() {
        // Guards against close being called before onCreateView has stored the fragment.
        if (null != mFragment) {
            Objects.requireNonNull(mFragment.getActivity()).finish();
        }
    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCreateView(Fragment fragment, View view, Bundle data) {
        mFragment = fragment;
        initView(fragment, view);
        initPresenter();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showErr() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void showToast(String msg) {
        if (null != mFragment)
            Toast.makeText(mFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds an endless linear spin about the view's centre, from 0 to 355 degrees every 666 ms
     * and restarting from 0 each cycle; its listener counts cycles to time the auto-login.
     */
    public Animation rotaAnimation() {
        RotateAnimation anim = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setDuration(666);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.RESTART);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // onAnimationRepeat runs at the end of each cycle, so the fifth call lands about 5
                // × 666 = 3330 ms after the spin starts.
                mCount++;
                // after the fifth spin, start the automatic login
                if (mCount == 5) {
                    mPresenter.autoLogin(mFragment.getActivity());
                }
            }
        });
        return anim;
    }
}
