/*
 * A mutable record for one download. The caller fills in the url, name, gameId and listener, and
 * DownloadControl's download callbacks later update taskId, status, speed and byte counts.
 */
package com.zenvavex.sdk.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadBean {
    public String icon;
    public String name;
    public String url;
    public String localpath;

    public int taskId;
    public String createTime; //保存创建任务的时间
    public String downloadTime; //下载完成的时间

    public String tag;
    public int status; //下载任务状态
    public int speed; //下载速度
    public int soFarBytes;//已下载的字节数
    public int totalBytes; //总字节数

    public int gameId;

    public BaseDownloadTask downloadTask; //下载任务
    public DownloaderListener listener; //监听器
}
