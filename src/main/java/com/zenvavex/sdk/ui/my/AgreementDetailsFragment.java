/*
 * Shows one agreement screen. The title argument is displayed as given. The content argument is a
 * key choosing which field of the PrivacyPolicyBean from PrivacyPolicyPresenter is rendered as
 * HTML with clickable links. The two-argument constructor stores both values in the arguments
 * Bundle, and initFragment reads them back before building views and requesting data. The title
 * appears immediately, while the body fills in only after a successful response.
 */
package com.zenvavex.sdk.ui.my;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.zenvavex.sdk.bean.PrivacyPolicyBean;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.presenter2.PrivacyPolicyPresenter;
import com.zenvavex.sdk.ui.FloatActivity;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;

public class AgreementDetailsFragment extends BaseFirstFragment {

    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    private PrivacyPolicyPresenter presenter;

    /**
     * Lets the framework recreate the fragment; the saved arguments Bundle then still supplies
     * title and content.
     */
    public AgreementDetailsFragment() {
    }

    /**
     * content is a selector key such as "user_agreement", not the text itself.
     */
    public AgreementDetailsFragment(String title,String content) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("content", content);
        setArguments(arguments);
    }

    private void initData() {
        presenter = new PrivacyPolicyPresenter();
        presenter.attachView(this);
        presenter.privacyPolicy(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean success, Object obj) {
                if (success){
                    PrivacyPolicyBean bean = (PrivacyPolicyBean) obj;
                    // A key matching no case leaves text empty, so the view shows nothing.
                    String text = "";
                    switch (content) {
                        case "privacy_agreement":
                            text = bean.privacyAgreement;
                            break;
                        case "user_agreement":
                            text = bean.userAgreement;
                            break;
                        case "anti_addiction_agreement":
                            text = bean.preventing;
                            break;
                        case "privacy_app_agreement":
                            // An empty or null privacyApp shows the fixed placeholder "正在备案中"
                            // instead of a blank page.
                            text = TextUtils.isEmpty(bean.privacyApp) ? "正在备案中" : bean.privacyApp;
                            break;
                        default:
                            break;
                    }
                    // Removes the carriage return before each break tag, so only the tag produces
                    // the line break.
                    text = text.replace("\r<br />","<br />");
                    contentView.setText(Html.fromHtml(text));
                    contentView.setClickable(true);
                    // Anchors in the HTML open when tapped; setText alone would leave them inert.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                }

            }
        });
        // Set straight away, independent of the response; a failed request leaves only the title
        // showing.
        titleView.setText(title);
    }

    private void initView() {
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_agreement_details_back"));
        backView.setOnClickListener(OnClick.setOnClickListener(v -> ((FloatActivity)mContext).goChildFragmentBack()));
        titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_agreement_details_title"));
        contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "game1677_content"));
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "game1677_layout_fragment_agreement_details"), null);
        return mContentView;
    }

    @Override
    public void initFragment() {
        // getArguments is dereferenced directly, so the fragment must be created with the
        // two-argument constructor or given arguments before this runs.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        initView();
        initData();
    }

    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops the presenter from delivering results to a destroyed view.
        presenter.detachView();
    }
}
