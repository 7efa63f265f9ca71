/*
 * Drives a dialog-style download screen. On creation it binds the shared download queue to a list
 * view and gives each queued item a listener that refreshes that item's row as the download
 * connects, progresses, pauses, errors or completes. onPCreate must run before any callback fires,
 * because the listeners read mActivity and mLvDownload. On destroy it removes the first queued
 * download and ends the process.
 */
package com.calbelio.sdk.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.calbelio.sdk.download.DownloadBean;
import com.calbelio.sdk.download.DownloadControl;
import com.calbelio.sdk.download.DownloadManagerAdapter;
import com.calbelio.sdk.download.DownloaderListener;
import com.calbelio.sdk.mvp.BasePresenter;
import com.calbelio.sdk.mvp.Iface.IUpdateDialogActivityPrsenter;
import com.calbelio.sdk.util.MResource;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

public class UpdateDialogActivityPresenter extends BasePresenter implements IUpdateDialogActivityPrsenter {

    public static final String INTENT_EXTRA_DOWNLOAD = "extra_downloan_type";


    public static final int INTENT_EXTRA_DOWNLOAD_SDK = 90001;
    public static final int INTENT_EXTRA_DOWNLOAD_GAME = 90002;


    /**
     * Set in onPCreate and used again in every listener callback to resolve resource ids by name.
     */
    private Activity mActivity;

    private ListView mLvDownload;
    /**
     * Stays null when the queue was empty at creation, and onPDestroy checks for that.
     */
    private DownloadManagerAdapter mAdapter;


    /**
     * Builds one listener per bean and captures that bean, so each callback refreshes the row from
     * the bean's own state rather than from the task arguments.
     */
    private DownloaderListener createFileDownloadListener(final DownloadBean bean) {
        return new DownloaderListener() {

            @Override
            public void completed(BaseDownloadTask task) {
                super.completed(task);
                Log.d("DownloadListener", "completed");
                // Rows are found by the task's tag. A null result means no row with that tag is
                // currently in the list, so there is nothing to refresh.
                View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    // The view holder is read from the row as a keyed tag whose key is the
                    // resource id named layout_download_item, looked up again on each call.
                    DownloadManagerAdapter.DownloadViewHolder holder = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity, "id", "layout_download_item"));
                    holder.updateControlViewForStatus(bean);
                }
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                Log.d("DownloadListener", "connected");
                View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder holder = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity, "id", "layout_download_item"));
                    holder.updateControlViewForStatus(bean);
                }
                Log.d("DownloadListener", "progress");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.d("DownloadListener", "error");
                View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder holder = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity, "id", "layout_download_item"));
                    holder.updateControlViewForStatus(bean);
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                Log.d("DownloadListener", "paused");
                View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder holder = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity, "id", "layout_download_item"));
                    holder.updateControlViewForStatus(bean);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                View view = mLvDownload.findViewWithTag(task.getTag());
                if(view!=null){
                    DownloadManagerAdapter.DownloadViewHolder holder = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity, "id", "layout_download_item"));
                    holder.updateControlViewForStatus(bean);
                }
                Log.d("DownloadListener", "progress");
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // Warnings are only logged and the row is not refreshed.
                super.warn(task);
                Log.d("DownloadListener", "warn");
            }
        };

    }

    /**
     * Needs mActivity to be set first. It finds the list by its resource name and fills it from
     * the shared queue.
     */
    private void prepareDownloadTask() {

        mLvDownload = (ListView) mActivity.findViewById(MResource.getIdByName(mActivity,
                "id", "rv_download_manager"));


        List<DownloadBean> downloads = DownloadControl.getImpl().getDownloadQueue();
        // With an empty queue no adapter is created and no listeners are attached.
        if (downloads.size() > 0) {
            mAdapter = new DownloadManagerAdapter();
            mAdapter.setDownloads(downloads);
            mAdapter.setType(true);
            mLvDownload.setAdapter(mAdapter);
            for (DownloadBean download : downloads) {
                // Replaces any listener the bean already had, so later callbacks for this bean
                // update this screen.
                download.listener =  createFileDownloadListener(download);
            }
        }
        Log.d("prepareDownloadTask", "setFinishOnTouchOutside");
        // Keeps the dialog-style activity open when the user touches outside it. This runs even
        // when the queue is empty.
        mActivity.setFinishOnTouchOutside(false);
    }

    @Override
    public void onPCreate(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        prepareDownloadTask();
    }

    @Override
    public void onPDestroy() {
        // Only the first item is removed from the download queue. With a null adapter nothing is
        // removed.
        if (mAdapter != null) {
            if (mAdapter.getItem(0) != null) {
                DownloadBean download = (DownloadBean) mAdapter.getItem(0);
                DownloadControl.getImpl().remove(download);
            }
        }
        // Ends the whole app process, not only this activity.
        System.exit(0);
    }
}
