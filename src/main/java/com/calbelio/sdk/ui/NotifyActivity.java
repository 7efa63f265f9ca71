/*
 * Shows a notice dialog whose title and HTML body come from the launching intent's title and
 * content extras. Both the close and confirm buttons finish the activity. onCreate builds the view
 * straight from the extras. notifyRequset instead first asks the server for a notice, finishing on
 * failure or empty data and otherwise calling initView.
 */
package com.calbelio.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.hume.readapk.HumeSDK;
import com.calbelio.sdk.DeviceManager;
import com.calbelio.sdk.bean.BaseResponse;
import com.calbelio.sdk.bean.NotifyBean;
import com.calbelio.sdk.entity.BaseRequset;
import com.calbelio.sdk.service.net.serviceapi.DefaultObserver;
import com.calbelio.sdk.service.net.serviceapi.ServiceApi2;
import com.calbelio.sdk.util.MResource;
import com.calbelio.sdk.view.OnClick;
import com.calbelio.sdk.widget.htmltextview.HtmlHttpImageGetter;
import com.calbelio.sdk.widget.htmltextview.HtmlTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotifyActivity extends BaseActivity {


    /**
     * The extras are read and the layout is set here, so initView must run before any view is
     * looked up.
     */
    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        setContentView(MResource.getIdByName(this, "layout", "calbelio_layout_fragment_notify"));
        ImageView close = findViewById(MResource.getIdByName(getContext(), "id", "calbelio_close"));
        TextView itit = findViewById(MResource.getIdByName(getContext(), "id", "calbelio_title"));
        HtmlTextView iContent = findViewById(MResource.getIdByName(getContext(), "id", "calbelio_content"));
        TextView confrim = findViewById(MResource.getIdByName(getContext(), "id", "calbelio_confirm"));
        close.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        confrim.setOnClickListener(OnClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));

        itit.setText(title);
        // The raw string is set first and then replaced by rendered HTML. Each "\r<br />" is
        // reduced to "<br />" so the carriage return before a break is dropped. The image getter
        // is bound to the same view.
        iContent.setText(content);
        iContent.setHtml(content.replace("\r<br />","<br />"), new HtmlHttpImageGetter(iContent));
        // Being clickable, together with LinkMovementMethod, lets links inside the rendered body
        // respond to taps.
        iContent.setClickable(true);
        iContent.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public void notifyRequset() {
        // DeviceManager is obtained before agentid is read.
        DeviceManager.getInstance(getContext());
        BaseRequset baseRequset = new BaseRequset();
        // With an empty channel, the request uses DeviceManager.agentid. Otherwise the channel
        // text is parsed as an int, so a non-numeric channel throws NumberFormatException.
        if (TextUtils.isEmpty(HumeSDK.getChannel(getContext()))) {
            baseRequset.channel_id = DeviceManager.agentid;
        }else {
            baseRequset.channel_id = Integer.parseInt(HumeSDK.getChannel(getContext()));
        }
        // The request runs on the io scheduler and its callbacks arrive on the main thread, where
        // finish and initView may change views.
        ServiceApi2.getInstance().getNotify(baseRequset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse<NotifyBean>>() {
                    @Override
                    public void onFail(String msg) {
                        finish();

                    }

                    @Override
                    public void onSuccess(BaseResponse<NotifyBean> result) {
                       // A success without data closes the activity. With data, initView reads the
                       // intent extras rather than the response fields.
                       NotifyBean notifyBean = result.data;
                       if (notifyBean == null) {
                           finish();
                           return;
                       }
                        initView();

                    }
                });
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
