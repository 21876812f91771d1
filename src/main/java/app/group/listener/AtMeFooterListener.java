/*
 * Connects the topic-list footer's load-more event to AtMeActivity. Each request is passed to the
 * static AtMeActivity.loadMore together with the stored activity.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.AtMeActivity;
import com.elnoren.mobile.group.ui.ViewTopicListFooter;

public class AtMeFooterListener implements ViewTopicListFooter.LoadMoreListener {
    public final AtMeActivity activity;

    public AtMeFooterListener(AtMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        AtMeActivity.loadMore(this.activity);
    }
}
