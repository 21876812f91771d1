package app.course.listener;

import android.view.View;

import app.base.util.ToastUtils;

/**
 * 下载失败
 */

public class DownloadFailedRunnable implements Runnable {
    public final DownloadAdapter.DownloadViewHolder holder;

    public DownloadFailedRunnable(DownloadAdapter.DownloadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils.show(DownloadAdapter.getContext(holder.adapter), "下载文件失败！");
        // Returns the row to its idle state: the download button shows again, and the progress and
        // status views are hidden.
        DownloadAdapter.DownloadViewHolder.getViews(holder).downloadView.setVisibility(View.VISIBLE);
        DownloadAdapter.DownloadViewHolder.getViews(holder).progressView.setVisibility(View.GONE);
        DownloadAdapter.DownloadViewHolder.getViews(holder).statusView.setVisibility(View.GONE);
    }
}
