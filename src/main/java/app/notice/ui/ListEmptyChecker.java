/*
 * Runnable that updates the load-all footer of the notice detail list once loading has stopped. It
 * hides the footer when every adapter item is already laid out as a child view, and otherwise
 * shows it with the topiclist_code_thatall string.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.R;

import app.common.util.LoadingUtils;

public class ListEmptyChecker implements Runnable{
    public final NoticeDetailActivity host;

    public ListEmptyChecker(NoticeDetailActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        // While the load URL is still loading, nothing changes and the footer keeps its current
        // state.
        if (LoadingUtils.isLoading(NoticeDetailActivity.getLoadUrl(host))) return;
        // getChildCount counts the views currently laid out and getCount counts adapter items: 8
        // children for 8 items hides the footer, while 8 children for 20 items shows it.
        if (NoticeDetailActivity.getListView(host).getChildCount() >= NoticeDetailActivity.getListView(host).getCount()) {
            NoticeDetailActivity.getLoadAllView(host).setVisibility(View.GONE);
        } else {
            NoticeDetailActivity.getLoadAllView(host).setVisibility(View.VISIBLE);
            NoticeDetailActivity.getLoadAllView(host).setLoadAllText(host.getString(R.string.topiclist_code_thatall));
        }
    }
}
