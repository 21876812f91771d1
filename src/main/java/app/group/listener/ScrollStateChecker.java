package app.group.listener;

public class ScrollStateChecker implements Runnable {
    public final TopicBodyFragment host;
    public ScrollStateChecker(TopicBodyFragment host) {
        this.host = host;
    }

    /**
     * Content counts as scrollable if it can move either way, and the footer is told which.
     */
    public void run() {
        if (TopicBodyFragment.getScrollView(host).canScrollVertically(-1) ||     // 是否可以向上滚动
                TopicBodyFragment.getScrollView(host).canScrollVertically(1)) {   // 是否可以向下滚动
            TopicBodyFragment.getFooterView(host).onContentScrollable();
        } else {
            TopicBodyFragment.getFooterView(host).onContentNotScrollable();
        }
    }
}
