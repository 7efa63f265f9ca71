/*
 * Shows a notice whose title and HTML body come from the launching intent's "title" and "content"
 * extras; the close and confirm buttons both finish the activity. notifyRequset builds a request
 * with a channel id and fetches notice data on an IO thread. It finishes the activity on failure
 * or an empty payload, and otherwise lays out the same intent-based view. onCreate lays the view
 * out directly.
 */
package com.zenvavex.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.hume.readapk.HumeSDK;
import com.zenvavex.sdk.DeviceManager;
import com.zenvavex.sdk.bean.BaseResponse;
import com.zenvavex.sdk.bean.NotifyBean;
import com.zenvavex.sdk.entity.BaseRequset;
import com.zenvavex.sdk.service.net.serviceapi.DefaultObserver;
import com.zenvavex.sdk.service.net.serviceapi.ServiceApi2;
import com.zenvavex.sdk.util.MResource;
import com.zenvavex.sdk.view.OnClick;
import com.zenvavex.sdk.widget.htmltextview.HtmlHttpImageGetter;
import com.zenvavex.sdk.widget.htmltextview.HtmlTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotifyActivity extends BaseActivity {

    public void notifyRequset() {
        DeviceManager.getInstance(getContext());
        BaseRequset mBaseRequset = new BaseRequset();
        // The HumeSDK channel, parsed as an int, is used when non-empty; otherwise
        // DeviceManager.agentid. A non-numeric channel makes Integer.parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getContext()))) {
            mBaseRequset.channel_id = DeviceManager.agentid;
        } else {
            mBaseRequset.channel_id = Integer.parseInt(HumeSDK.getChannel(getContext()));
        }

        // Work runs on an IO thread and results return on the main thread, so the callbacks can
        // call finish and build views.
        ServiceApi2.getInstance().getNotify(mBaseRequset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<NotifyBean>>() {
                    @Override
                    public void onFail(String msg) {
                        finish();
                    }

                    @Override
                    public void onSuccess(BaseResponse<NotifyBean> data) {
                        NotifyBean mNotifyBean = data.data;
                        // A response without data closes the screen; the fetched bean itself is
                        // never read, since initView uses only the intent extras.
                        if (mNotifyBean == null) {
                            finish();
                            return;
                        }
                        initView();
                    }
                });
    }

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // Each call replaces the whole content view and rebinds the listeners.
        setContentView(MResource.getIdByName(this, "layout", "game1677_layout_fragment_notify"));
        ImageView mIvClose = (ImageView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_close"));
        TextView mTvTitle = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_title"));
        HtmlTextView mTvContent = (HtmlTextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_content"));
        TextView mTvConfirm = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_confirm"));


        mIvClose.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        mTvConfirm.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        mTvTitle.setText(title);
        mTvContent.setText(content);
        // Joins the carriage return into the break tag before HTML rendering, for example "a\r<br
        // />b" becomes "a<br />b". setHtml then replaces the plain text set just above, loading
        // images through HtmlHttpImageGetter.
        content = content.replace("\r<br />", "<br />");
        mTvContent.setHtml(content, new HtmlHttpImageGetter(mTvContent));

        mTvContent.setClickable(true);
        // LinkMovementMethod together with clickable makes links in the rendered HTML respond to
        // taps.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
