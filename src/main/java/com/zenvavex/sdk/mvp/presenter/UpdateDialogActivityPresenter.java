/*
 * Backs the update download dialog. It lists the download queue from DownloadControl in a ListView
 * and gives each queued bean a listener that redraws that bean's row as its task connects, makes
 * progress, pauses, completes or fails. onPCreate must run before any callback, because the
 * listeners use mActivity and mLvDownload. Destroying the screen removes the first queued download
 * from DownloadControl and ends the whole process.
 */
package com.zenvavex.sdk.mvp.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.zenvavex.sdk.download.DownloadBean;
import com.zenvavex.sdk.download.DownloadControl;
import com.zenvavex.sdk.download.DownloadManagerAdapter;
import com.zenvavex.sdk.download.DownloaderListener;
import com.zenvavex.sdk.mvp.BasePresenter;
import com.zenvavex.sdk.mvp.Iface.IUpdateDialogActivityPrsenter;
import com.zenvavex.sdk.util.MResource;

import java.util.List;

public class UpdateDialogActivityPresenter extends BasePresenter implements IUpdateDialogActivityPrsenter {
    private Activity mActivity;
    private DownloadManagerAdapter mAdapter;
    private ListView mLvDownload;
    public static final String INTENT_EXTRA_DOWNLOAD = "extra_downloan_type";
    public static final int INTENT_EXTRA_DOWNLOAD_SDK = 90001;
    public static final int INTENT_EXTRA_DOWNLOAD_GAME = 90002;

    @Override
    public void onPCreate(Activity sdkMainActivity, Bundle savedInstanceState) {
        mActivity = sdkMainActivity;
        prepareDownloadTask();
    }

    @Override
    public void onPDestroy() {
        // mAdapter is null only when the queue was empty at creation, so removal is skipped only
        // in that case; only the bean at position 0 is removed.
        if (mAdapter != null && mAdapter.getItem(0) != null) {
            DownloadBean downloadBean = (DownloadBean) mAdapter.getItem(0);
            DownloadControl.getImpl().remove(downloadBean);
        }
        // System.exit(0) ends the whole process, so closing this screen also closes the app.
        System.exit(0);
    }



    private void prepareDownloadTask() {
        mLvDownload = mActivity.findViewById(MResource.getIdByName(mActivity, "id", "rv_download_manager"));
        List<DownloadBean> downloadBeanList = DownloadControl.getImpl().getDownloadQueue();
        // With an empty queue no adapter is set and no listeners are attached, so the list stays
        // empty.
        if (downloadBeanList.size() > 0) {
            mAdapter = new DownloadManagerAdapter();
            mAdapter.setDownloads(downloadBeanList);
            mAdapter.setType(true);
            mLvDownload.setAdapter(mAdapter);

            for (final DownloadBean downloadBean : downloadBeanList) {
                // Each listener captures its own bean, so every callback redraws the row from that
                // bean's state, whichever task reports first.
                downloadBean.listener = createFileDownloadListener(downloadBean);
            }
        }
        Log.d("prepareDownloadTask","setFinishOnTouchOutside");
        // Runs whether or not the queue was empty, so a touch outside the window never finishes
        // this activity.
        mActivity.setFinishOnTouchOutside(false);
    }

    private DownloaderListener createFileDownloadListener(final DownloadBean downloadBean) {
        return new DownloaderListener(){
            @Override
            public void completed(BaseDownloadTask task) {
                // Each callback calls super first, so DownloaderListener's own handling runs
                // before the row is redrawn.
                super.completed(task);
                Log.d("DownloadListener", "completed");
                // Rows are found by the task's tag. A null result means the row is not on screen,
                // and the update is skipped. The view holder is read from the keyed tag
                // layout_download_item, which the adapter's rows must carry.
                final View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder tag = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity,"id","layout_download_item"));
                    tag.updateControlViewForStatus(downloadBean);
                }
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                Log.d("DownloadListener", "connected");
                final View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder tag = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity,"id","layout_download_item"));
                    tag.updateControlViewForStatus(downloadBean);
                }
                Log.d("DownloadListener", "progress");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                Log.d("DownloadListener", "error");
                final View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder tag = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity,"id","layout_download_item"));
                    tag.updateControlViewForStatus(downloadBean);
                }
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                Log.d("DownloadListener", "paused");
                final View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder tag = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity,"id","layout_download_item"));
                    tag.updateControlViewForStatus(downloadBean);
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                final View view = mLvDownload.findViewWithTag(task.getTag());
                if (view != null) {
                    DownloadManagerAdapter.DownloadViewHolder tag = (DownloadManagerAdapter.DownloadViewHolder) view.getTag(MResource.getIdByName(mActivity,"id","layout_download_item"));
                    tag.updateControlViewForStatus(downloadBean);
                }
                Log.d("DownloadListener", "progress");
            }

            @Override
            public void warn(BaseDownloadTask task) {
                // Only logs; a warning leaves the row unchanged.
                super.warn(task);
                Log.d("DownloadListener", "warn");
            }
        };
    }
}
