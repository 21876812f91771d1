/*
 * Scroll listener for the subject resource list. It tracks whether the list is moving, records the
 * first visible row while it moves, and loads the next page when scrolling stops on the last row.
 * It shares paging and scroll state through fields on the activity and the load callback.
 */
package app.garvotor.listener;

import android.widget.AbsListView;
import android.widget.ListView;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import app.note.adapter.ResourceAdapter;

public class SubjectResourceScrollListener implements AbsListView.OnScrollListener {

    public final SubjectResourceLoadCallback holder;
    public final ListView listView;
    public final ResourceAdapter adapter;

    public SubjectResourceScrollListener(SubjectResourceLoadCallback holder, ListView listView, ResourceAdapter adp) {
        this.holder = holder;
        this.listView = listView;
        this.adapter = adp;
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // The position is recorded only during a touch scroll or fling, and only when the first
        // visible row differs from the stored value.
        if (SubjectResourceActivity.isScrolling(holder.activity)) {
            if (firstVisibleItem < SubjectResourceActivity.getScrollPosition(holder.activity) || firstVisibleItem > SubjectResourceActivity.getScrollPosition(holder.activity)) {
                SubjectResourceActivity.setScrollPosition(holder.activity, firstVisibleItem);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                SubjectResourceActivity.setScrolling(holder.activity, false);
                // Loading starts only when the list settles with its last row visible, e.g. 20
                // rows with last visible position 19.
                if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                    // -1 means there is no further page to load
                    if (-1 == holder.activity.pageIndex) {
                        return;
                    } else {
                        // The page counter is advanced before the request. The new page number,
                        // the callback's page size and list, and the adapter then go to
                        // loadResources.
                        holder.activity.page = holder.activity.page + 1;
                    }

                    SubjectResourceActivity.loadResources(holder.activity, holder.activity.page, holder.pageSize, holder.list, adapter);

                }
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                SubjectResourceActivity.setScrolling(holder.activity, true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                SubjectResourceActivity.setScrolling(holder.activity, true);
                break;

        }
    }
}
