package app.course.listener;

import android.view.View;

import app.base.util.ToastUtils;

/**
 * Switches the cache row from the icon to the status text and shows a toast. It touches views, so
 * it must run on the UI thread.
 */
public class CacheHintUpdater implements Runnable {


    private final KnowledgeResourceManager.CacheStatusCallback holder;
    private final String hint;

    public CacheHintUpdater(KnowledgeResourceManager.CacheStatusCallback holder, String hint) {
        this.holder = holder;
        this.hint = hint;
    }

    @Override
    public void run() {
        KnowledgeResourceManager.CacheStatusCallback.getViewHolder(holder).cacheIcon.setVisibility(View.GONE);
        KnowledgeResourceManager.CacheStatusCallback.getViewHolder(holder).cacheStatusView.setVisibility(View.VISIBLE);
        KnowledgeResourceManager.CacheStatusCallback.getViewHolder(holder).cacheProgressView.setVisibility(View.GONE);
        KnowledgeResourceManager.CacheStatusCallback.getViewHolder(holder).cacheStatusView.setText(hint);
        // The toast says cached videos still need a network connection for study but no longer use
        // video data.
        ToastUtils.show(KnowledgeResourceManager.getContext(holder.this$0),
                "缓存后的视频，学习仍需网络，但不再消耗视频流量。");
    }
}
