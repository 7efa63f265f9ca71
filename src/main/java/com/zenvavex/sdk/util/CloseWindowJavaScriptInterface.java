/*
 * Bridges calls from a web page's JavaScript to native code: each @JavascriptInterface method
 * forwards to the matching WebViewPresenter method.
 */
package com.zenvavex.sdk.util;

import android.webkit.JavascriptInterface;

import com.zenvavex.sdk.mvp.presenter.WebViewPresenter;

public class CloseWindowJavaScriptInterface {

    private final static String TAG = "CloseWindowJavaScriptInterface";

	/**
	 * javascript 调用 本地
	 */
	public static final String WEB_NAME = "lyWb";

	/**
	 * Must be assigned before any JavaScript call arrives; while it is null, every bridge method
	 * throws.
	 */
	public WebViewPresenter presenter;

	@JavascriptInterface
	public void close()
	{

        presenter.close();
	}

	@JavascriptInterface
	public void logout()
	{
    presenter.logout();
	}

	@JavascriptInterface
	public void setTitle(String title){
    presenter.setTitle(title);
	}

	@JavascriptInterface
	public void toOfficialWeb(){
        presenter.toOfficialWeb();
		MgLog.msg("toOfficialWeb");
	}

	@JavascriptInterface
	public void toQQ(String qq)
	{
    presenter.toQQ(qq);
	}


}
