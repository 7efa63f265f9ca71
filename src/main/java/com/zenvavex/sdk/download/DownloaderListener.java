/*
 * Default receiver for download task events, with every method empty. A subclass overrides only
 * the events it needs, and the rest do nothing.
 */
package com.zenvavex.sdk.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

/**
 * 下载监听
 */
public class DownloaderListener {

    public void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    }

    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void error(BaseDownloadTask task, Throwable e) {
    }

    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    public void warn(BaseDownloadTask task) {
    }

    public void completed(BaseDownloadTask task) {
    }
}
