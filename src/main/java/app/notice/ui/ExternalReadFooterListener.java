/*
 * When the list footer asks for more rows, calls the activity's loadData with 3 and the lastValue
 * that ExternalReadObserver saved from the previous page.
 */
package app.notice.ui;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;
import com.elnoren.mobile.notify.ui.ExternalReadActivity;

public class ExternalReadFooterListener implements ViewTopicListFooter.LoadMoreListener {

    public final ExternalReadActivity activity;

    public ExternalReadFooterListener(ExternalReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData(3, activity.lastValue);
    }
}
