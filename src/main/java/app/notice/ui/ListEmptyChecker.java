package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;

import app.common.util.LoadingUtils;

/**
 * Shows the "that's all" footer only when the list holds more items than it currently has child
 * rows.
 */
public class ListEmptyChecker implements Runnable{
    public final NoticeDetailFragment host;

    public ListEmptyChecker(NoticeDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Skipped while the detail URL is still loading, because the item count is not final yet.
        if (LoadingUtils.isLoading(NoticeDetailFragment.getLoadUrl(host))) return;
        // For example, 8 rows on screen with 8 items hides the footer, and 8 rows with 20 items
        // shows it.
        if (NoticeDetailFragment.getListView(host).getChildCount() >= NoticeDetailFragment.getListView(host).getCount()) {
            NoticeDetailFragment.getLoadAllView(host).setVisibility(View.GONE);
        } else {
            NoticeDetailFragment.getLoadAllView(host).setVisibility(View.VISIBLE);
            NoticeDetailFragment.getLoadAllView(host).setLoadAllText(host.getString(R.string.topiclist_code_thatall));
        }
    }
}
