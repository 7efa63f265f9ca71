/*
 * Shows the signed-in user's real name and ID card number, read from the UserManager's cached user
 * info when the fragment is set up, with a back button that returns to the previous child page of
 * the hosting FloatActivity.
 */
package com.zenvavex.sdk.ui.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.UserManager;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class CertificationShowFragment extends BaseFirstFragment {
    @Override
    public void firstLoadData() {
    }

    @Override
    public View getContentView() {
        // The layout id is looked up by name at runtime through MResource, and the inflated view
        // is kept in mContentView because initView reads its children from that field.
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_certification_show"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        initView();
    }

    @Override
    public void closePageFragment() {

    }

    private void initView(){
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_certification_back"));
        TextView nameView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_certification_name"));
        TextView idNumberView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_certification_id_number"));

        // Both values are read once, at setup, so a later change to the cached user info is not
        // shown until a new instance is opened; getUserInfo() and its userInfo field must be
        // non-null here.
        nameView.setText(UserManager.getInstance().getUserInfo().userInfo.realName);
        idNumberView.setText(UserManager.getInstance().getUserInfo().userInfo.idCard);
        // The cast requires the host context to be a FloatActivity, otherwise the click throws
        // ClassCastException.
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) mContext).goChildFragmentBack();
            }
        }));
    }
}
