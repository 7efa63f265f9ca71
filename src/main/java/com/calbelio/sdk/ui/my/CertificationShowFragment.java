/*
 * Shows the signed-in user's real-name certification details. It fills a name field and an
 * ID-number field from the user info held by UserManager, and wires a back button that returns
 * through FloatActivity. The values are read once, when the fragment initializes, so later changes
 * to the stored info appear only when the page is opened again.
 */
package com.calbelio.sdk.ui.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.UserManager;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

/****************************************************************************
 *
 * Description:    实名认证页
 *
 ****************************************************************************/
public class CertificationShowFragment extends BaseFirstFragment {
    @Override
    public View getContentView() {
        // The layout is looked up by resource name through MResource and kept in mContentView,
        // which initView then searches for its child views.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_certification_show"), null);

        return mContentView;
    }

    @Override
    public void initFragment() {
        initView();
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }

    private void initView(){
        ImageView img_back = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_certification_back"));
        TextView nameView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_certification_name"));
        TextView idNumberView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_certification_id_number"));

        // Both fields read UserManager's current user info directly, so that info and its nested
        // userInfo must already be loaded before this page is shown.
        nameView.setText(UserManager.getInstance().getUserInfo().userInfo.realName);
        idNumberView.setText(UserManager.getInstance().getUserInfo().userInfo.idCard);

        img_back.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));
    }
}
