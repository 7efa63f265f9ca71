package com.base.sdk.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.base.sdk.mvp.IBaseView;
import com.zenvavex.sdk.util.DialogUtil;

/**
 * A page of the float menu. The subclass supplies its view in getContentView and binds it in
 * initFragment; both run once per instance, on the first onCreateView, and the view is reused
 * when the pager recreates the page. closePageFragment and firstLoadData are called when the
 * page is left or selected.
 */
public abstract class BaseFirstFragment extends Fragment implements IBaseView {

    protected View mContentView;
    protected Context mContext;
    private FrameLayout mRootView;
    private TextView mNoDataView;

    public abstract View getContentView();

    public abstract void initFragment();

    public abstract void closePageFragment();

    public abstract void firstLoadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
            mContentView = getContentView();
            mRootView.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // empty-state text over the content, shown by notDate(true)
            mNoDataView = new TextView(mContext);
            mNoDataView.setText("暂无数据");
            mNoDataView.setGravity(Gravity.CENTER);
            mNoDataView.setVisibility(View.GONE);
            mRootView.addView(mNoDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initFragment();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * Shows or hides the empty-data text.
     */
    public void notDate(boolean isNotDate) {
        mNoDataView.setVisibility(isNotDate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        DialogUtil.showLoading(mContext);
    }

    @Override
    public void showLoading(String msg) {
        showLoading();
    }

    @Override
    public void hideLoading() {
        DialogUtil.hideLoading();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr() {
        showToast("加载失败");
    }

    /**
     * Closes the screen that hosts this page.
     */
    @Override
    public void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
