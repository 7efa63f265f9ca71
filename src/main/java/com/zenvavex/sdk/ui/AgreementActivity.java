/*
 * Shows one agreement text with a title, plus back, cancel and confirm controls. The title comes
 * directly from the "title" extra. The "content" extra is a key that chooses which field of the
 * fetched PrivacyPolicyBean is shown. The text is fetched by a PrivacyPolicyPresenter, which is
 * attached in onCreate and detached in onDestroy, and is rendered as HTML with clickable links.
 * Cancel and confirm both return RESULT_OK, and the caller tells them apart only by the "result"
 * extra.
 */
package com.zenvavex.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavex.sdk.bean.PrivacyPolicyBean;
import com.zenvavex.sdk.listener.OnInterfaceCalledData;
import com.zenvavex.sdk.mvp.presenter2.PrivacyPolicyPresenter;
import com.zenvavex.sdk.util.MResource;

/**
 * 需要传入参数：
 * title：协议标题
 * content：协议内容
 * 输出参数：
 * result:cancel 取消
 * result:confirm 确认
 */
public class AgreementActivity extends BaseActivity {

    /**
     * Intent extra keys and result values shared with callers that start this screen for a result.
     */
    public static final String KEY_TITLE_EXTRA = "title";
    public static final String KEY_CONTENT_EXTRA = "content";
    public static final String KEY_RESULT_EXTRA = "result";
    public static final String CANCEL = "cancel";
    public static final String CONFIRM = "confirm";

    private PrivacyPolicyPresenter presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(MResource.getIdByName(this,
                "layout",
                "game1677_layout_fragment_agreement"));

        ImageView backView = (ImageView) findViewById(MResource.getIdByName(getContext(),
                "id",
                "game1677_id_agreement_back"));
        TextView titleView = (TextView) findViewById(MResource.getIdByName(getContext(),
                "id",
                "game1677_id_agreement_title"));
        TextView contentTv = (TextView) findViewById(MResource.getIdByName(getContext(),
                "id",
                "game1677_id_agreement_content"));
        TextView cancelView = (TextView) findViewById(MResource.getIdByName(getContext(),
                "id",
                "game1677_id_agreement_btn_cancel"));
        TextView confirmView = (TextView) findViewById(MResource.getIdByName(getContext(),
                "id",
                "game1677_id_agreement_btn_confirm"));
        // Back finishes without setResult, so the caller gets Android's default RESULT_CANCELED
        // and no "result" extra.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_EXTRA,CANCEL);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT_EXTRA,CONFIRM);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        Intent intent = getIntent();
        String titleStr = intent.getStringExtra(KEY_TITLE_EXTRA);
        // By the code, this is not the text itself but a key: "privacy_agreement",
        // "user_agreement" or "anti_addiction_agreement".
        String content = intent.getStringExtra(KEY_CONTENT_EXTRA);
        presenter = new PrivacyPolicyPresenter();
        presenter.attachView(this);
        // The content view is filled only when the callback reports success; on failure the text
        // area stays as the layout left it.
        presenter.privacyPolicy(new OnInterfaceCalledData() {
            @Override
            public void onCall(boolean flag, Object data) {
                if(flag){
                    String contentTxt = "";
                    PrivacyPolicyBean bean = (PrivacyPolicyBean) data;
                    // A key matching none of the cases leaves contentTxt as "", so an empty text
                    // is rendered.
                    switch (content){
                        case "privacy_agreement":
                            contentTxt = bean.privacyAgreement;
                            break;
                        case "user_agreement":
                            contentTxt = bean.userAgreement;
                            break;
                        case "anti_addiction_agreement":
                            contentTxt = bean.preventing;
                            break;
                    }
                    // Removes a carriage return that comes just before a <br /> tag, so each break
                    // is applied only once.
                    String contentStr = contentTxt.replace("\r<br />","<br />");

                    String html = contentStr.replace(" ", " ");
                    // SizeLabel is passed as the tag handler, so custom tags in the HTML are
                    // handed to it during parsing.
                    contentTv.setText(Html.fromHtml(html,null,new SizeLabel(getContext())));
                    contentTv.setClickable(true);
                    // LinkMovementMethod makes the links in the rendered HTML respond to taps.
                    contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
        // Set right away, before the fetch finishes.
        titleView.setText(titleStr);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
