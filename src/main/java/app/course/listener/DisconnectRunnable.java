package app.course.listener;

import app.base.util.ToastUtils;

/**
 * 网络断开
 */

public class DisconnectRunnable implements Runnable {
    public final DownloadAdapter.DownloadViewHolder holder;

    public DisconnectRunnable(DownloadAdapter.DownloadViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Shows the toast, then redraws every row so each download item reflects its current
        // state.
        ToastUtils.show(DownloadAdapter.getContext(holder.adapter), "失去网络连接...");
        holder.adapter.notifyDataSetChanged();
    }
}
