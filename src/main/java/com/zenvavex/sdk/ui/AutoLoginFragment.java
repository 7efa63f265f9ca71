/*
 * A thin fragment that inflates its layout and passes the view and saved state to a presenter. The
 * presenter is looked up by name from PresenterManager, and this fragment forwards its destroy
 * callback to it.
 */
package com.zenvavex.sdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvavex.sdk.PresenterManager;
import com.zenvavex.sdk.mvp.Iface.IAutoLoginFragmentPresenter;
import com.zenvavex.sdk.util.MResource;

public class AutoLoginFragment extends Fragment {
    private View mParentView;//父布局
    private IAutoLoginFragmentPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParentView = inflater.inflate(MResource.getIdByName(getActivity(),
                        "layout", "game1677_layout_fragment_login_dialog"),
                container, false);//绑定布局
        // The name must map to an IAutoLoginFragmentPresenter, or this cast throws
        // ClassCastException.
        mPresenter = (IAutoLoginFragmentPresenter) PresenterManager.getInstance(getActivity()).getPresenter("AutoLoginFragmentPresenter");
        mPresenter.onCreateView(this, mParentView, savedInstanceState);
        return mParentView;
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, while the fragment is still live, before super.onDestroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
