/*
 * Wraps FileDownloader in a single shared instance that keeps an in-memory queue of DownloadBean
 * entries keyed by url. init must run first: it sets up the library and a default root directory.
 * start and updateVersion build a file path under that root, queue the bean, and start a task with
 * a listener made by createFileDownloadListener. On each callback that listener finds the bean by
 * the task's url, copies the state into it, and forwards the event to the bean's own listener. A
 * completed download leaves the queue; a paused or failed one stays until remove is called.
 */
package com.zenvavex.sdk.download;

import android.content.Context;
import android.text.TextUtils;

import com.zenvavex.sdk.listener.OnInterfaceCalled;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 * **/

public class DownloadControl {
    /**
     * The instance is created when HolderClass is first loaded, which happens on the first getImpl
     * call.
     */
    private static final class HolderClass {
        private static final DownloadControl INSTANCE = new DownloadControl();
    }

    public static DownloadControl getImpl() {
        return DownloadControl.HolderClass.INSTANCE;
    }

    /**
     * Holds at most one bean per url, because start and updateVersion add a bean only when its url
     * is absent. The list is not synchronized.
     */
    List<DownloadBean> mDownloadList = new ArrayList<>();
    private OnInterfaceCalled mCompleCallback;
    private String mRootPath;

    public void init(Context context) {
        FileDownloader.setup(context);
        // The default root is the folder "atmp" inside the app's internal files directory;
        // setLocalPath can replace it before downloads start.
        mRootPath = context.getFilesDir().getAbsolutePath() + File.separator + "atmp";
    }

    public void setOnCompleback(OnInterfaceCalled callback) {
        this.mCompleCallback = callback;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes affect the queue directly.
     */
    public List<DownloadBean> getDownloadQueue() {
        return mDownloadList;
    }

    public int getTaskSize() {
        return mDownloadList.size();
    }

    /**
     * 判断当前下载地址是否正在下载
     * **/
    public boolean isDownloading(String url) {
        // True for any queued url, including paused or failed downloads, because only completion
        // or remove takes an entry out of the queue.
        boolean b = false;

        for (DownloadBean bean : mDownloadList) {
            if (bean.url != null && bean.url.equals(url)) {
                b = true;
                break;
            }
        }

        return b;
    }

    public boolean isDownloading(int gameId) {
        boolean b = false;

        for (DownloadBean bean : mDownloadList) {
            // A gameId of -1 means the bean has no game, so such beans never match, even when -1
            // is the id passed in.
            if (bean.gameId != -1 && bean.gameId == gameId) {
                b = true;
                break;
            }
        }

        return b;
    }

    /**
     * 获取正在下载的任务实体
     * **/
    public DownloadBean getDownloadBean(String url) {
        DownloadBean bean = null;

        for (DownloadBean downloadBean : mDownloadList) {
            if (downloadBean.url != null && downloadBean.url.equals(url)) {
                bean = downloadBean;
                break;
            }
        }

        return bean;
    }

    public void setLocalPath(String path) {
        this.mRootPath = path;
    }

    public String  getLocalPath() {
        return mRootPath;
    }

    /**
     * Maps the library status to a byte code. No queued bean gives -100, completed gives -3, error
     * or paused gives 6, progress gives -2, and any other status, such as connected, gives 0.
     */
    public byte logic(String url) {
        byte status = 0;
        DownloadBean bean = getDownloadBean(url);
        if (bean == null) {
            // 没有正在下载的任务
            return -100;
        }

        byte statusCode = FileDownloader.getImpl().getStatus(bean.url, bean.localpath);

        switch (statusCode) {
            case FileDownloadStatus.completed:
                status = -3;
                //下载完成
                break;
            case FileDownloadStatus.error:
            case FileDownloadStatus.paused:
                status = 6;
                //出错或已暂停
                break;
            case FileDownloadStatus.progress:
                status = -2;
                //正在下载
                break;
        }

        return status;
    }

    public int updateVersion(DownloadBean bean) {
        // Builds the target file as root, separator, name and ".apk". For example, root
        // ".../files/atmp" and name "game" give ".../files/atmp/game.apk". The false argument
        // makes the library treat this path as a file, not a directory.
        String path = mRootPath + File.separator + bean.name + ".apk";
        BaseDownloadTask task = FileDownloader.getImpl().create(bean.url)
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(bean.url)
                .setListener(createFileDownloadListener());

        bean.localpath = path;

        // If the url is already queued, this bean is not added. Callbacks then update the queued
        // bean, even though localpath was set on this one.
        if (!isDownloading(bean.url)) {
            mDownloadList.add(bean);
        }

        // Returns the id the library assigns to the started task.
        return task.start();
    }

    public int start(DownloadBean bean) {
        // Same as updateVersion, except the file name is bean.name with no extension added.
        String path = mRootPath + File.separator + bean.name;
        BaseDownloadTask task = FileDownloader.getImpl().create(bean.url)
                .setPath(path, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(bean.url)
                .setListener(createFileDownloadListener());

        bean.localpath = path;

        if (!isDownloading(bean.url)) {
            mDownloadList.add(bean);
        }

        return task.start();
    }

    /**
     * Takes the library task id, which a bean's taskId holds only after its connected callback has
     * run.
     */
    public void paused(int taskId) {
        FileDownloader.getImpl().pause(taskId);
    }

    /**
     * Only reports true to the registered callback when one is set; the context and apkName are
     * not read.
     */
    public void complete(Context context, String apkName) {
        if (mCompleCallback != null) {
            mCompleCallback.onCall(true);
        }
    }

    public void remove(DownloadBean task) {
        int i = -1;
        for (int index = 0; index< mDownloadList.size(); index++) {
            DownloadBean bean = mDownloadList.get(index);
            // A bean matches when its url is non-empty and either it shares a gameId other than -1
            // or its url equals the task's url. Only the first match is removed.
            if (!TextUtils.isEmpty(bean.url) && ((bean.gameId != -1 && bean.gameId == task.gameId) || bean.url.equals(task.url))) {
                i = index;
                break;
            }
        }

        if (i != -1) {
            mDownloadList.remove(i);
        }

        // The file at task.localpath is deleted even when no queued bean matched.
        new File(task.localpath).delete();
    }

    public byte getStatus(String url, String path) {
        return FileDownloader.getImpl().getStatus(url, path);
    }


    public FileDownloadSampleListener createFileDownloadListener() {
        FileDownloadSampleListener listener = new FileDownloadSampleListener() {
            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                //正在下载
                if (isDownloading(task.getUrl())) {
                    // Beans are found by the task's url, the same url the task was created with,
                    // so a bean removed from the queue no longer receives updates.
                    DownloadBean bean = getDownloadBean(task.getUrl());
                    bean.taskId = task.getId();
                    bean.status = FileDownloadStatus.connected;
                    bean.speed = task.getSpeed();
                    DownloaderListener downloaderListener = getDownloadBean(task.getUrl()).listener;
                    if (downloaderListener != null) {
                        downloaderListener.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                //正在下载
                if (isDownloading(task.getUrl())) {
                    DownloadBean bean = getDownloadBean(task.getUrl());
                    bean.soFarBytes = soFarBytes;
                    bean.totalBytes = totalBytes;
                    bean.status = FileDownloadStatus.progress;
                    bean.speed = task.getSpeed();
                    DownloaderListener downloaderListener = bean.listener;
                    if (downloaderListener != null) {
                        downloaderListener.progress(task, soFarBytes, totalBytes);
                    }
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Paused updates only status and speed; unlike connected, progress, completed and
                // error, it does not forward the event to the bean's listener.
                super.paused(task, soFarBytes, totalBytes);
                //执行了暂停
                if (isDownloading(task.getUrl())) {
                    DownloadBean bean = getDownloadBean(task.getUrl());
                    bean.status = FileDownloadStatus.paused;
                    bean.speed = task.getSpeed();
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                //下载完成
                if (isDownloading(task.getUrl())) {
                    DownloadBean bean = getDownloadBean(task.getUrl());
                    // Copies totalBytes into soFarBytes so a finished bean reads as 100 percent
                    // even if the last progress callback reported less.
                    bean.soFarBytes = bean.totalBytes;
                    bean.status = FileDownloadStatus.completed;
                    bean.speed = task.getSpeed();
                    DownloaderListener downloaderListener = bean.listener;
                    if (downloaderListener != null) {
                        downloaderListener.completed(task);
                    }

                    // Completion removes only this entry, so other queued downloads keep
                    // receiving updates.
                    mDownloadList.remove(bean);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                //下载出现错误
                if (isDownloading(task.getUrl())) {
                    DownloadBean bean = getDownloadBean(task.getUrl());
                    DownloaderListener downloaderListener = bean.listener;
                    // The bean stays queued with an error status, so logic returns 6 for its url
                    // until start is called again or the bean is removed.
                    bean.status = FileDownloadStatus.error;
                    if (downloaderListener != null) {
                        downloaderListener.error(task, e);
                    }
                }
            }
        };


        return listener;
    }

}
