/*
 * Runnable that switches a download row to its finished state. It hides the button and progress
 * bar, shows the finished view with the given hint and toasts that cached videos still need
 * network but use no video traffic.
 */
package app.course.listener;

import android.widget.TextView;

import android.view.View;

import app.base.util.ToastUtils;

public class CacheHintUpdater implements Runnable {

    private final KnowledgeDownloader.ItemViewHolder holder;
    private final String hint;

    public CacheHintUpdater(KnowledgeDownloader.ItemViewHolder holder, String hint) {
        this.holder = holder;
        this.hint = hint;
    }

    @Override
    public void run() {
        holder.downloadBtn.setVisibility(View.GONE);
        holder.finishedView.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        ((TextView) holder.finishedView).setText(hint);
        ToastUtils.show(KnowledgeDownloader.getActivity(holder.adapter),
                "缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
