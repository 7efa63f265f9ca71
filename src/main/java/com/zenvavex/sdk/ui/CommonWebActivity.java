/*
 * Shows a web page in a WebView under a toolbar, taking the page address and the toolbar text from
 * the launching intent's url and title extras. A loading indicator is shown as each page starts
 * and hidden when it finishes, and the back button walks the WebView's history before closing the
 * screen.
 */
package com.zenvavex.sdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavex.sdk.util.MResource;

public class CommonWebActivity extends BaseActivity{
    private WebView webView;

    public static final String KEY_URL_EXTRA = "url";
    public static final String KEY_TITLE_EXTRA = "title";
    private LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(this, "layout", "game1677_layout_fragment_common_web"));
        rootView = (LinearLayout) findViewById(MResource.getIdByName(getContext(), "id", "game1677_root"));
        ImageView ig_bar_back = (ImageView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_back"));
        TextView toolbar_title = (TextView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_toolbar_title"));
        webView = (WebView) findViewById(MResource.getIdByName(getContext(), "id", "game1677_webView"));
        ig_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back returns to the previous page while there is one; it closes the activity
                // only when there is no history.
                if(webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
            }
        });

        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE_EXTRA);
        String url = intent.getStringExtra(KEY_URL_EXTRA);
        // A missing title extra gives null, which the TextView shows as empty text.
        toolbar_title.setText(title);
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
        // The client is set before loading, so the first page's start and finish also drive the
        // loading indicator.
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from the layout before it is destroyed, so the hierarchy no
        // longer holds a destroyed view.
        rootView.removeView(webView);
        webView.destroy();
    }

}
