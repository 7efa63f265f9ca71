/*
 * Bridges the framework's init and exit requests to the channel SDK manager and reports each
 * outcome through the framework's init and exit notifiers. Both requests are posted to the
 * activity's UI thread, and every outcome path checks the notifier for null before using it. Init
 * registers the channel's logout callback, which is what later routes a channel-side logout into
 * UserAdapter.logoutSuccessed.
 */
package com.quicksdk.apiadapter.game1677;

import android.app.Activity;
import android.util.Log;

import com.g1677.sdk.G1677SDKManager;
import com.g1677.sdk.listener.OnExitCallback;
import com.g1677.sdk.listener.OnLogoutCallback;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter{
	/**
	 * Same tag as UserAdapter and Utiles use, so the log lines of all three can be filtered
	 * together.
	 */
	private static String tag = ActivityAdapter.tag;
	private boolean channelHasExitDialog = true;    //渠道是否自带退出框，这个对于用户自定义返回键是否退出有用，需要根据渠道判断赋值
	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * Holder idiom: the instance is created on the first call to getInstance, and class
	 * initialization guarantees it is created once.
	 */
	private static class AdapterHolder{
		private static SdkAdapter adapter = new SdkAdapter();
	}

	/**
	 * Writes the whole stack trace into one string and logs it at error level between begin and
	 * end markers.
	 */
	public static void printThrowableInfo(Throwable throwable) {
    	Log.e(tag, "====printThrowableInfo begin====");
    	StringWriter sw = new StringWriter();  
        PrintWriter pw = new PrintWriter(sw);  
        throwable.printStackTrace(pw);
        String info = sw.toString();
        Log.e(tag, info);
        Log.e(tag, "====printThrowableInfo end====");
	}
	
	@Override
	public void checkUpdate(Activity activity) {
	}

	@Override
	public void exit(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Log.d(tag, "exit");
				try { 

					// The channel's success and fail map onto the exit notifier; fail passes an
					// empty message.
					G1677SDKManager.getInstance().exit(activity, new OnExitCallback() {
						@Override
						public void success() {

							exitSuccessed();						}

						@Override
						public void fail() {
							exitFailed("");
						}
					});


				} catch (Exception exception) {
					// A thrown exception is reported and then treated as a successful exit, so the
					// game's exit path still runs.
					ExCollector.reportError(exception, ExNode.EXIT);
					Log.e(tag, "ex " + exception.toString());
					exitSuccessed();
				}
			}
		});
	}
	
	public void exitFailed(String content) {
		Log.e(tag, "exit failed :" + content);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			if (content == null) {
				content = "";
			}
			// Null content becomes an empty string before reaching the notifier; the second
			// argument is always empty.
			QuickSDK.getInstance().getExitNotifier().onFailed(content, "");
		}
	}

	public void exitFailed(Throwable throwable) {
		Log.e(tag, "exit failed");
		printThrowableInfo(throwable);

		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(throwable.getMessage(), "");
		}
	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	@Override
	public String getChannelSdkVersion() {
		return "3.2.1.3";
	}

	@Override
	public String getSdkSubVersion() {
		return "1";
	}

	@Override
	public void init(final Activity activity) {
		activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				Log.d(tag, "init");
				try {
					//接入渠道初始化接口

					G1677SDKManager.getInstance().setUserLogoutCallback(new OnLogoutCallback() {
						@Override
						public void onSuccess() {
							UserAdapter.getInstance().logoutSuccessed();
						}
					});
					initSuccessed();
				} catch (Exception exception) {
					ExCollector.reportError(exception, ExNode.INIT);
					initFailed(exception);
				}
			}
		});
	}
	
	public void initFailed(String content) {
		Log.e(tag, "init failed:" + content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			if (content == null) {
				content = "";
			}
			QuickSDK.getInstance().getInitNotifier().onFailed(content, "");
		}
	}

	public void initFailed(Throwable throwable) {
		Log.e(tag, "init failed");
		printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(throwable.getMessage(), "");
		}
	}

	public void initSuccessed() {
		Log.d(tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	@Override
	public boolean isShowExitDialog() {
		// The field is never reassigned in this class, so this returns true.
		return this.channelHasExitDialog;
	}

}
