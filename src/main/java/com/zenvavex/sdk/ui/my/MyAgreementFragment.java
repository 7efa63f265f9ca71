/*
 * Lists the agreement and filing-information entries of the personal center, each as a clickable
 * row. Setup first finds the rows and the back button in the inflated layout, then binds each row
 * to a handler. Tapping a row builds an AgreementDetailsFragment from a title and a key string and
 * pushes it onto the hosting FloatActivity's child-page stack, while the back button pops that
 * stack. The rows have no state beyond their labels, so the page can be rebuilt at any time.
 */
package com.zenvavex.sdk.ui.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.NormalItemView;

public class MyAgreementFragment extends BaseFirstFragment {

    /**
     * Filled by initView and read by initListener, so they stay null until initFragment runs.
     */
    private NormalItemView privacyAgreementView, userAgreementView, privacyAppView, antiAddictionAgreementView;

    @Override
    public void firstLoadData() {
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_my_agreement"), null);
    }

    @Override
    public void initFragment() {
        initView();
        // initListener dereferences the row fields, so it must come after initView or it throws
        // NullPointerException.
        initListener();
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        privacyAgreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_privacy_agreement"));
        userAgreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_user_agreement"));
        privacyAppView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_privacy_app"));
        antiAddictionAgreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_anti_addiction_agreement"));
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_agreement_back"));
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) mContext).goChildFragmentBack();
            }
        }));
    }

    private void initListener(){
        // Each row is loaded with its label, an empty second argument and a handler that creates a
        // fresh detail fragment on every tap.
        privacyAgreementView.load("隐私协议", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // The first constructor argument is the detail page's title and the second a key
                // string; the title need not match the row label, as the user agreement row shows.
                AgreementDetailsFragment details = new AgreementDetailsFragment("隐私协议", "privacy_agreement");
                ((FloatActivity) mContext).goChildFragmentForWord(details);
            }
        });

        userAgreementView.load("用户协议", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // The title given here is longer than the row label set just above, so the detail
                // page heading differs from the list entry.
                AgreementDetailsFragment details = new AgreementDetailsFragment("示例科技用户协议", "user_agreement");
                ((FloatActivity) mContext).goChildFragmentForWord(details);
            }
        });

        antiAddictionAgreementView.load("网络防沉迷相关规则", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                AgreementDetailsFragment details = new AgreementDetailsFragment("网络防沉迷相关规则", "anti_addiction_agreement");
                ((FloatActivity) mContext).goChildFragmentForWord(details);
            }
        });

        // The row is bound last although it sits third in the field list; binding order has no
        // effect on layout, which comes from the inflated XML.
        privacyAppView.load("APP备案信息", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                AgreementDetailsFragment details = new AgreementDetailsFragment("APP备案信息", "privacy_app_agreement");
                ((FloatActivity) mContext).goChildFragmentForWord(details);
            }
        });
    }
}
