/*
 * Shows one agreement text, chosen by a key in the fragment arguments. initFragment reads the
 * title and the key before building views. The title is displayed at once, while the body comes
 * from a PrivacyPolicyPresenter request. Its callback picks one of four bean fields by key,
 * removes carriage returns before line-break tags, and renders the result as HTML with tappable
 * links.
 */
package com.calbelio.sdk.ui.my;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.sdk.base.BaseFirstFragment;
import com.calbelio.sdk.bean.PrivacyPolicyBean;
import com.calbelio.sdk.listener.OnInterfaceCalledData;
import com.calbelio.sdk.mvp.presenter2.PrivacyPolicyPresenter;
import com.calbelio.sdk.ui.FloatActivity;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;

public class AgreementDetailsFragment extends BaseFirstFragment {

    /**
     * The displayed heading, read from the "title" argument.
     */
    private String title;
    /**
     * Holds a key such as "user_agreement", not the agreement text itself. It picks which bean
     * field is shown.
     */
    private String content;
    private TextView titleView;
    private TextView contentView;
    private PrivacyPolicyPresenter presenter;

    /**
     * Needed so the system can recreate the fragment. It sets no arguments, so initFragment works
     * only if arguments were supplied some other way.
     */
    public AgreementDetailsFragment() {
    }

    /**
     * title and content go into the arguments, so the system can recreate this fragment after
     * process death.
     */
    public AgreementDetailsFragment(String title, String content) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("content", content);
        setArguments(arguments);
    }

    @Override
    public View getContentView() {
        mContentView = LayoutInflater.from(getActivity()).inflate(MResource.getIdByName(getActivity(), "layout", "calbelio_layout_fragment_agreement_details"), null);
        return mContentView;
    }

    @Override
    public void firstLoadData() {

    }

    @Override
    public void initFragment() {
        // getArguments() returns null when no Bundle was set, which is why this depends on the
        // two-argument constructor.
        title = getArguments().getString("title");
        content = getArguments().getString("content");
        initView();
        initData();
    }

    private void initData() {
        presenter = new PrivacyPolicyPresenter();
        presenter.attachView(this);

        presenter.privacyPolicy(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean bool, Object item) {
                // On a false result the content view keeps whatever it already showed.
                if (bool) {
                    PrivacyPolicyBean privacyPolicyBean = (PrivacyPolicyBean) item;
                    String desc = "";
                    // A key matching no case leaves desc as the empty string, so the body is
                    // blank. Only the privacy_app_agreement case substitutes "正在备案中" when its
                    // field is empty.
                    switch (content) {
                        case "privacy_app_agreement":
                            desc = TextUtils.isEmpty(privacyPolicyBean.privacyApp) ? "正在备案中" : privacyPolicyBean.privacyApp;
                            break;
                        case "privacy_agreement":
                            desc = privacyPolicyBean.privacyAgreement;
                            break;
                        case "user_agreement":
                            desc = privacyPolicyBean.userAgreement;
                            break;
                        case "anti_addiction_agreement":
                            desc = privacyPolicyBean.preventing;
                            break;
                    }
                    // Removes a carriage return directly before a break tag. For example, "a\r<br
                    // />b" becomes "a<br />b".
                    desc = desc.replace("\r<br />", "<br />");

                    contentView.setText(Html.fromHtml(desc));
                    contentView.setClickable(true);
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());//可以点击超链接文字
                }
            }
        });

        // The title is set at once from the arguments, while the body arrives later through the
        // callback.
        titleView.setText(title);
    }

    private void initView() {
        // Views are looked up here, before initData, because the callback and titleView.setText
        // there use titleView and contentView.
        ImageView backView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_agreement_details_back"));
        backView.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((FloatActivity) getContext()).goChildFragmentBack();
            }
        }));
        titleView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_agreement_details_title"));
        contentView = mContentView.findViewById(MResource.getIdByName(mContentView.getContext(), "id", "calbelio_content"));
    }

    @Override
    public void closePageFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the presenter attached in initData once the base teardown has finished.
        presenter.detachView();
    }
}
