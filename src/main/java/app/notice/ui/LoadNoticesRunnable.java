/*
 * Applies a finished notice load to NoticeBrowseActivity. It hides the empty and error layouts,
 * ends the swipe refresh, appends the notices and updates the empty-state views. A non-empty
 * filtered list schedules a DelayedRefreshRunnable, and in search mode pending items are loaded
 * afterwards. The notices list is raw, so each element is cast to NoticeInfo.
 */
package app.notice.ui;

import android.view.View;

import app.common.util.StringUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.NoticeInfo;

import java.util.List;

public class LoadNoticesRunnable implements Runnable {

    public final NoticeBrowseActivity activity;
    public final List notices;

    public LoadNoticesRunnable(NoticeBrowseActivity activity, List notices) {

        this.activity = activity;
        this.notices = notices;
    }

    @Override
    public void run() {
        NoticeBrowseActivity.getEmptyLayout(activity).setVisibility(View.GONE);
        NoticeBrowseActivity.getErrorLayout(activity).setVisibility(View.GONE);
        NoticeBrowseActivity.getSwipeHelper(activity).finishRefresh();

        // The adapter is built and attached only while no items exist yet, so later loads reuse
        // the existing adapter.
        if (NoticeBrowseActivity.getNoticeItems(activity).isEmpty()) {
            NoticeBrowseActivity.setNoticeAdapter(activity, activity.buildAdapter());
            NoticeBrowseActivity.getListView(activity).setAdapter(NoticeBrowseActivity.getNoticeAdapter(activity));
        }

        // Has-more is cleared before appending, so this load is treated as the last page.
        NoticeBrowseActivity.getPager(activity).setHasMoreData(false);
        for (int i = 0; i < notices.size(); i++) {
            // An element that is not a NoticeInfo throws ClassCastException here.
            NoticeInfo info = (NoticeInfo) notices.get(i);
            NoticeBrowseActivity.getDataList(activity).add(info);
        }
        NoticeBrowseActivity.updateAfterLoad(activity);

        // For an empty filtered result, a blank keyword picks the generic no-content tip and any
        // other keyword picks the no-search-result tip. Load-more is then disabled.
        if (NoticeBrowseActivity.getFilterList(activity).isEmpty()) {
            if (StringUtils.isBlank(NoticeBrowseActivity.getKeyword(activity))) {
                NoticeBrowseActivity.getNoContentTip(activity).setTipText(activity.getString(R.string.no_cotent));
            } else {
                NoticeBrowseActivity.getNoSearchTip(activity).setTipText(activity.getString(com.fanzhou.R.string.common_no_search_result));
            }
            NoticeBrowseActivity.getEmptyTipLayout(activity).setVisibility(View.GONE);
            NoticeBrowseActivity.getLoadMoreView(activity).setEnabled(false);
        } else {
            NoticeBrowseActivity.getListAdapter(activity).notifyDataSetChanged();
            // Posting with a 10 ms delay makes the reload request run after this runnable has
            // returned, not inside it.
            NoticeBrowseActivity.getRefreshView(activity).postDelayed(new DelayedRefreshRunnable(this), 10);
        }

        // Pending items are loaded only in search mode and only when at least one remains.
        if (NoticeBrowseActivity.isSearchMode(activity) && NoticeBrowseActivity.getPendingItems(activity).size() > 0) {
            NoticeBrowseActivity.loadPendingItems(activity);
        }
    }
}
