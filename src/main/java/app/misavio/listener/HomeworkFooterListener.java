/*
 * Passes the footer's load-more request to HomeworkListFragment2.reloadHomeworkList for the
 * fragment.
 */
package app.misavio.listener;

import com.elnoren.mobile.group.ui.ViewTopicListFooter;

/**
 * The footer's "load more": the next page of homework.
 */
public class HomeworkFooterListener implements ViewTopicListFooter.LoadMoreListener {
    public final HomeworkListFragment2 fragment;

    public HomeworkFooterListener(HomeworkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        HomeworkListFragment2.reloadHomeworkList(fragment);
    }
}
