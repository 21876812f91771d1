/*
 * Tells the user with a toast that the network was lost, then calls notifyDataSetChanged so every
 * row of the download adapter is bound again.
 */
package app.course.listener;

import app.base.util.ToastUtils;

/**
 * 网络断开
 */

public class DisconnectRunnable implements Runnable {
    public final KnowledgeDownloader.ItemViewHolder holder;

    public DisconnectRunnable(KnowledgeDownloader.ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ToastUtils.show(KnowledgeDownloader.getActivity(holder.adapter), "失去网络连接...");
        holder.adapter.notifyDataSetChanged();
    }
}
