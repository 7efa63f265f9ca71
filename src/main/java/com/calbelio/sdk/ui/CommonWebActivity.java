package com.calbelio.sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbelio.sdk.util.MResource;

/**
 * 通用网页Activity
 */

public class CommonWebActivity extends BaseActivity {
    public static final String KEY_TITLE_EXTRA = "title";
    public static final String KEY_URL_EXTRA = "url";

    private WebView webView;
    private LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and every view ID are resolved by name at runtime, so renaming a resource
        // breaks lookups without a compile error.
        setContentView(MResource.getIdByName(this,"layout","calbelio_layout_fragment_common_web"));

        rootView = (LinearLayout) findViewById(MResource.getIdByName(getContext(),"id","calbelio_root"));
        ImageView ivBack = (ImageView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_back"));
        TextView tvTitle = (TextView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_toolbar_title"));
        webView = (WebView) findViewById(MResource.getIdByName(getContext(),"id","calbelio_webView"));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back walks the WebView history first and closes the activity only once no
                // earlier page is left.
                if(webView.canGoBack()){
                    webView.goBack();
                }else {
                    finish();
                }
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE_EXTRA);
        String url = intent.getStringExtra(KEY_URL_EXTRA);
        tvTitle.setText(title);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }
        });
        // The URL comes straight from the "url" extra, and no null check is made before loading.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy() so it is no longer part of the
        // view tree.
        rootView.removeView(webView);
        webView.destroy();
    }
}
