/*
 * Backs a list of download entries. setDownloads copies the given beans into the adapter's own
 * list, and getView binds each bean to a holder cached on the row view. The holder turns the
 * bean's integer status into progress and speed text. Deleting removes the task through
 * DownloadControl, drops the matching entry and then refreshes. setType must be called before rows
 * are first inflated, because holders read isUpdate only when they are created.
 */
package com.zenvavex.sdk.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvavex.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表适配器
 */
public class DownloadManagerAdapter extends BaseAdapter {

    /**
     * Read only in the holder constructor, so recycled rows keep the visibility they were built
     * with.
     */
    private boolean isUpdate = false;
    private List<DownloadBean> mDownloadList;

    public DownloadManagerAdapter(){
        mDownloadList = new ArrayList<DownloadBean>();
    }

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A null argument leaves the current entries unchanged. Nothing is redrawn until
     * notifyDataSetChanged is called.
     */
    public void setDownloads(List<DownloadBean> downloads) {
        if (downloads != null) {
            mDownloadList.clear();
            mDownloadList.addAll(downloads);
        }
    }

    public void setType(boolean isUpdate){
        this.isUpdate = isUpdate;
    }

    // 删除下载项
    public void delete(DownloadBean mDownloadItem) {
        // Removes the task from the controller first, then drops only the first entry whose url
        // equals the item's url.
        DownloadControl.getImpl().remove(mDownloadItem);
        for (int i = 0; i < mDownloadList.size(); i++) {
            if(mDownloadList.get(i).url.equals(mDownloadItem.url)) {
                mDownloadList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        // A row is inflated only when no recycled view is given. The holder goes under a keyed
        // tag, and the plain tag is overwritten with the item's url below, so the two never
        // collide.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(MResource.getIdByName(parent.getContext(),"layout", "calbelio_layout_item_download_list"), null);
            holder = new DownloadViewHolder(convertView, parent);
            convertView.setTag(MResource.getIdByName(parent.getContext(),"id", "layout_download_item"), holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag(MResource.getIdByName(parent.getContext(),"id", "layout_download_item"));
        }

        DownloadBean mDownloadItem = (DownloadBean) getItem(position);
        convertView.setTag(mDownloadItem.url);
        holder.setup(parent, mDownloadItem);
        return convertView;
    }



    public  class DownloadViewHolder {
        View view;
        ProgressBar progress;
        TextView speedTv;
        TextView nameTv;
        ImageView iconTv;

        /**
         * Child views are found by resource name through MResource, with parent supplying the
         * Context for the lookups.
         */
        public DownloadViewHolder(View view, ViewGroup parent) {
            this.view = view.findViewById(MResource.getIdByName(parent.getContext(),"id", "front"));
            this.progress = (ProgressBar) view.findViewById(MResource.getIdByName(parent.getContext(),"id", "progress_download_item"));
            this.iconTv = (ImageView) view.findViewById(MResource.getIdByName(parent.getContext(),"id", "iv_icon_download_item"));
            this.speedTv = (TextView) view.findViewById(MResource.getIdByName(parent.getContext(),"id", "tv_speed_download_item"));
            this.nameTv = (TextView) view.findViewById(MResource.getIdByName(parent.getContext(),"id", "tv_name_download_item"));

            // 更新模式下隐藏名称和图标
            if(isUpdate){
                nameTv.setVisibility(View.GONE);
                iconTv.setVisibility(View.GONE);
            }
        }

        void setup(View convertView, DownloadBean mDownloadItem) {
            nameTv.setText(mDownloadItem.name);
            updateControlViewForStatus(mDownloadItem);
        }

        /**
         * 更新状态显示
         */
        public void updateControlViewForStatus(DownloadBean mDownloadItem) {
            // Status -100, 6, 0, 1 and 2 show zero progress; -2 and -1 show saved progress; 3
            // shows live progress and speed; -3 marks the download done. Any other value leaves a
            // recycled row showing its previous state.
            switch (mDownloadItem.status) {
                case -100:
                case 6:
                case 0:
                case 1:
                case 2:
                    speedTv.setText("速度: ---");
                    progress.setProgress(0);
                    break;
                case -2:// 暂停
                    {
                        int scale = getProgressScale(mDownloadItem.soFarBytes, mDownloadItem.totalBytes);
                        progress.setProgress(scale);
                        speedTv.setText("速度: ---");
                    }
                    break;
                case -1:// 出错
                    {
                        int scale = getProgressScale(mDownloadItem.soFarBytes, mDownloadItem.totalBytes);
                        progress.setMax(100);
                        progress.setProgress(scale);
                        speedTv.setText("速度: ---");
                    }
                    break;
                case 3:// 下载中
                    {
                        int scale = getProgressScale(mDownloadItem.soFarBytes, mDownloadItem.totalBytes);
                        progress.setMax(100);
                        progress.setProgress(scale);
                        String speed;
                        // Speeds above 1000 are divided by 1000 and shown as MB / s, while 1000
                        // itself and anything lower stay in KB / s.
                        if(mDownloadItem.speed > 1000){
                            speed = (mDownloadItem.speed/1000) + "MB / s";
                        }else {
                            speed = mDownloadItem.speed + "KB / s";
                        }
                        speedTv.setText("速度: " + speed);
                    }
                    break;
                case -3:// 下载完成
                    progress.setProgress(100);
                    speedTv.setText("下载完成");
                    // This runs on every bind of a completed row, so complete is called again each
                    // time the row is redrawn.
                    DownloadControl.getImpl().complete(iconTv.getContext(), mDownloadItem.localpath);
                    break;
                default:
                    break;
            }
        }

        /**
         * Percentage of bytes received, capped at 100: 512 of 2048 gives 25. A totalBytes of 0
         * gives NaN, which the cast turns into 0, or Infinity, which the cast turns into
         * Integer.MAX_VALUE and the cap turns into 100.
         */
        public int getProgressScale(int soFarBytes, int totalBytes) {
            int scale = (int) (((float) soFarBytes / ((float) totalBytes)) * 100);
            return scale >= 100 ? 100 : scale;
        }
    }
}
