package app.notice.ui;

import android.view.View;

import app.common.util.StringUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

/**
 * Applies a loaded batch of notices on the UI.
 */
public class LoadNoticesRunnable implements Runnable {

    public final NoticeBrowseActivity fragment;
    public final List notices;

    public LoadNoticesRunnable(NoticeBrowseActivity fragment, List notices) {

        this.fragment = fragment;
        this.notices = notices;
    }

    @Override
    public void run() {
        // The empty and error layouts are hidden and the pull-to-refresh finishes before the new
        // items are shown.
        NoticeBrowseActivity.getEmptyLayout(fragment).setVisibility(View.GONE);
        NoticeBrowseActivity.getErrorLayout(fragment).setVisibility(View.GONE);
        NoticeBrowseActivity.getSwipeHelper(fragment).finishRefresh();

        // The adapter is built and attached only while the list is still empty, so later batches
        // reuse it.
        if (NoticeBrowseActivity.getNoticeItems(fragment).isEmpty()) {
            NoticeBrowseActivity.setNoticeAdapter(fragment, fragment.buildAdapter());
            NoticeBrowseActivity.getListView(fragment).setAdapter(NoticeBrowseActivity.getNoticeAdapter(fragment));
        }

        // More data is turned off for every batch, so paging never continues from here.
        NoticeBrowseActivity.getPager(fragment).setHasMoreData(false);
        // Every element of notices must be a NoticeInfo or the cast fails.
        for (int i = 0; i < notices.size(); i++) {
            NoticeInfo info = (NoticeInfo) notices.get(i);
            NoticeBrowseActivity.getDataList(fragment).add(info);
        }
        NoticeBrowseActivity.updateAfterLoad(fragment);

        if (NoticeBrowseActivity.getFilterList(fragment).isEmpty()) {
            // A blank keyword shows the no-content text, and any other keyword shows the
            // no-search-result text.
            if (StringUtils.isBlank(NoticeBrowseActivity.getKeyword(fragment))) {
                NoticeBrowseActivity.getNoContentTip(fragment).setTipText(fragment.getString(R.string.no_cotent));
            } else {
                NoticeBrowseActivity.getNoSearchTip(fragment).setTipText(fragment.getString(com.fanzhou.R.string.common_no_search_result));
            }
            NoticeBrowseActivity.getEmptyTipLayout(fragment).setVisibility(View.GONE);
            // Load more stays off while the filtered list is empty.
            NoticeBrowseActivity.getLoadMoreView(fragment).setEnabled(false);
        } else {
            NoticeBrowseActivity.getListAdapter(fragment).notifyDataSetChanged();
            // After 10 ms the notices are loaded again through the presenter.
            NoticeBrowseActivity.getRefreshView(fragment).postDelayed(new DelayedRefreshRunnable(this), 10);
        }

        // In search mode, queued items are loaded only when at least one is pending.
        if (NoticeBrowseActivity.isSearchMode(fragment) && NoticeBrowseActivity.getPendingItems(fragment).size() > 0) {
            NoticeBrowseActivity.loadPendingItems(fragment);
        }
    }
}
