/*
 * Reports a failed download with a toast and returns the row to its idle look: the download button
 * shows again while the progress bar and finished view are hidden.
 */
package app.course.listener;

import android.view.View;

import app.base.util.ToastUtils;

/**
 * 下载失败
 */

public class DownloadFailedRunnable implements Runnable {
    public final KnowledgeDownloader.ItemViewHolder holder;

    public DownloadFailedRunnable(KnowledgeDownloader.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils.show(KnowledgeDownloader.getActivity(holder.adapter), "下载文件失败！");
        holder.downloadBtn.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.finishedView.setVisibility(View.GONE);
    }
}
