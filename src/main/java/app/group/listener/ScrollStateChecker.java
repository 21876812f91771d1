/*
 * Tells the folder fragment's footer whether the scroll view can scroll at all. It calls
 * onContentScrollable if the view can move up or down, and onContentNotScrollable otherwise.
 */
package app.group.listener;

import app.group.topic.batch.FolderFragment;

public class ScrollStateChecker implements Runnable {
    public final FolderFragment host;
    public ScrollStateChecker(FolderFragment host) {
        this.host = host;
    }

    public void run() {
        // Both directions are checked because a view already at the bottom can only move up (-1)
        // but still counts as scrollable.
        if (FolderFragment.getScrollView(host).canScrollVertically(-1) ||     // 是否可以向上滚动
                FolderFragment.getScrollView(host).canScrollVertically(1)) {   // 是否可以向下滚动
            FolderFragment.getFooterView(host).onContentScrollable();
        } else {
            FolderFragment.getFooterView(host).onContentNotScrollable();
        }
    }
}
