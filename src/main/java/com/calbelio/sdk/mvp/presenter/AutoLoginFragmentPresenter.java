/*
 * Drives an auto-login screen: it shows the stored username, spins a loading icon and, once the
 * spin has repeated five times, asks a UserPresenter to log in automatically. A switch-account
 * link stops the spin and opens the username login fragment instead. The class is also the
 * IUserView that UserPresenter reports to, turning its callbacks into toasts or finishing the host
 * activity. onCreateView must run before the other methods, since it sets mFragment.
 */
package com.calbelio.sdk.mvp.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.ViewManager;
import com.calbelio.sdk.mvp.IViewContract;
import com.calbelio.sdk.mvp.Iface.IAutoLoginFragmentPresenter;
import com.calbelio.sdk.mvp.presenter2.account.UserPresenter;
import com.calbelio.sdk.util.MResource;

public class AutoLoginFragmentPresenter implements IAutoLoginFragmentPresenter, IViewContract.IUserView {
    private Fragment mFragment;
    /**
     * Counts animation repeats; it is never reset, so autoLogin is requested at most once per
     * presenter instance.
     */
    private int mCount = 0;
    private UserPresenter mPresenter;


    private void initView(final Fragment fragment, View view) {
        //点击了切换账号
        view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "calbelio_id_logindialog_tv_cut")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinning animation is stopped first so it can no longer trigger autoLogin.
                view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "calbelio_id_logindialog_iv_loadingtu")).clearAnimation();
                ViewManager.startFragment(fragment.getActivity(), "com.calbelio.sdk.ui.LoginUserNameFragment");
            }
        });
        //设置等待加载动画
        view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "calbelio_id_logindialog_iv_loadingtu")).startAnimation(rotaAnimation());
        //设置用户昵称
        ((TextView) view.findViewById(MResource.getIdByName(fragment.getActivity(), "id", "calbelio_id_logindialog_tv_username"))).setText(UserManager.getInstance().getUsername(fragment.getActivity(), false) + ",");

    }


    /**
     * initView starts the spin before initPresenter creates mPresenter; this works because the
     * first autoLogin call only comes after five full cycles, about 3.3 s later.
     */
    @Override
    public void onCreateView(Fragment fragment,View view, Bundle savedInstanceState) {
        this.mFragment=fragment;
        initView(mFragment, view);
        initPresenter();
    }

    @Override
    public void onDestroy() {

    }

    public void initPresenter(){

        mPresenter =new UserPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Builds an endless linear spin from 0 to 355 degrees around the view centre, 666 ms per
     * cycle. onAnimationRepeat fires after each full cycle, so the fifth call lands at about 5 ×
     * 666 = 3330 ms.
     */
    public  Animation rotaAnimation() {
        RotateAnimation animation = new RotateAnimation(0, 355, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setInterpolator(new LinearInterpolator());

        animation.setDuration(666);

        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(0);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

                mCount++;
                // Exact match, so later repeats keep counting without logging in again; clearing
                // the animation before the fifth repeat prevents the call entirely.
                if (mCount == 5) {
                    //当动画第五次循环时
                    mPresenter.autoLogin(mFragment.getActivity());
                }

            }

        });

        return animation;
    }

    @Override
    public void showToast(String message) {
        if(mFragment!=null){

            Toast.makeText(mFragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loading and error callbacks are left empty; the spinning icon is this screen's only progress
     * indicator.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showErr() {

    }

    /**
     * Finishes the whole host activity, not just the fragment.
     */
    @Override
    public void close() {
        if (mFragment != null) {
            mFragment.getActivity().finish();
        }
    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String text) {

    }
}
