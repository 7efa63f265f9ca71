/*
 * Lists four information pages as tappable rows: privacy agreement, user agreement, anti-addiction
 * rules and app filing information. initFragment first looks up the row views and the back button,
 * then gives each row its label and a click handler. Each handler builds an
 * AgreementDetailsFragment from a display title and a fixed key string, and opens it with
 * FloatActivity's goChildFragmentForWord. The back button calls goChildFragmentBack on the same
 * activity.
 */
package com.calbelio.sdk.ui.my;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.widget.NormalItemView;

/****************************************************************************
 *
 * Description:     关于我们页面
 *
 ****************************************************************************/
public class MyAgreementFragment extends BaseFirstFragment {

    /**
     * There is one field per row. Each is bound to its layout id in initView and given its label
     * and detail page in initListener.
     */
    private NormalItemView privacyAgreementView;
    private NormalItemView userAgreementView;
    private NormalItemView privacyAppView;
    private NormalItemView antiAddictionAgreementView;


    @Override
    public View getContentView() {
        View view = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_my_agreement"), null);
        return view;
    }

    @Override
    public void initFragment() {
        // initView has to run first because initListener calls load on the row fields it assigns;
        // in the other order those fields would still be null.
        initView();
        initListener();
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initListener(){
        // Each load call passes the row label, an empty second text and a listener. The listener
        // creates a fresh detail fragment on every tap rather than reusing one.
        privacyAgreementView.load("隐私协议", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                AgreementDetailsFragment detailsFragment = new AgreementDetailsFragment("隐私协议", "privacy_agreement");
                ((FloatActivity) getContext()).goChildFragmentForWord(detailsFragment);
            }
        });

        userAgreementView.load("用户协议", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // The title passed here differs from the row label shown above. The second
                // argument is a fixed string per row and is what separates the four detail pages
                // apart from their titles.
                AgreementDetailsFragment detailsFragment = new AgreementDetailsFragment("1669用户协议", "user_agreement");
                ((FloatActivity) getContext()).goChildFragmentForWord(detailsFragment);
            }
        });

        antiAddictionAgreementView.load("1669网络防沉迷相关规则", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                AgreementDetailsFragment detailsFragment = new AgreementDetailsFragment("1669网络防沉迷相关规则", "anti_addiction_agreement");
                ((FloatActivity) getContext()).goChildFragmentForWord(detailsFragment);
            }
        });

        privacyAppView.load("APP备案信息", "", new NormalItemView.ItemClickListener() {
            @Override
            public void onItemClick() {
                AgreementDetailsFragment detailsFragment = new AgreementDetailsFragment("APP备案信息", "privacy_app_agreement");
                ((FloatActivity) getContext()).goChildFragmentForWord(detailsFragment);
            }
        });

    }

    private void initView(){
        privacyAgreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_privacy_agreement"));
        userAgreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_user_agreement"));
        privacyAppView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_privacy_app"));
        antiAddictionAgreementView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_anti_addiction_agreement"));

        ImageView img_back = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_agreement_back"));

        // The listener is wrapped by OnClick.setOnClickListener before it is set. Tapping it
        // leaves this page through FloatActivity's goChildFragmentBack.
        img_back.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));
    }
}
