package com.base.sdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * One pager page of the float menu that holds a stack of child pages: initFragment builds the
 * first page with build(), goForword pushes a page over the current one and goBack pops it.
 */
public abstract class BaseHViewPagerFragment extends Fragment {

    /**
     * The page stack, first page at index 0 and the visible page last.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    private int mContainerId;

    public abstract void initFragment();

    /**
     * Creates the first page from its class, with bundle as its arguments.
     */
    public void build(Class<? extends Fragment> clazz, Bundle bundle) {
        Fragment fragment;
        try {
            fragment = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + clazz.getName(), e);
        }
        fragment.setArguments(bundle);
        mFragments.clear();
        mFragments.add(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // the same id every time, so child pages come back into a recreated view
        if (mContainerId == 0) {
            mContainerId = View.generateViewId();
        }
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(mContainerId);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getChildFragmentManager().getFragments().isEmpty() && !mFragments.isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                transaction.add(mContainerId, mFragments.get(i));
                if (i < mFragments.size() - 1) {
                    transaction.hide(mFragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void goForword(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (!mFragments.isEmpty()) {
            transaction.hide(mFragments.get(mFragments.size() - 1));
        }
        transaction.add(mContainerId, fragment).commitAllowingStateLoss();
        mFragments.add(fragment);
    }

    /**
     * Removes the visible page and shows the one below; the first page is never removed.
     */
    public void goBack() {
        if (mFragments.size() < 2) {
            return;
        }
        Fragment top = mFragments.remove(mFragments.size() - 1);
        getChildFragmentManager().beginTransaction()
                .remove(top)
                .show(mFragments.get(mFragments.size() - 1))
                .commitAllowingStateLoss();
    }

    /**
     * The page is being left: passed on to the visible child page.
     */
    public void closePageFragment() {
        Fragment top = mFragments.isEmpty() ? null : mFragments.get(mFragments.size() - 1);
        if (top instanceof BaseFirstFragment) {
            ((BaseFirstFragment) top).closePageFragment();
        }
    }

    /**
     * The page is selected: passed on to the visible child page.
     */
    public void firstLoadData() {
        Fragment top = mFragments.isEmpty() ? null : mFragments.get(mFragments.size() - 1);
        if (top instanceof BaseFirstFragment) {
            ((BaseFirstFragment) top).firstLoadData();
        }
    }
}
