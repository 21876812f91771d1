/*
 * Starts paging when scrolling stops near the end of the move screen's RecyclerView. It acts only
 * when the footer status is 2. It enables footer loading when the list is longer than the visible
 * window, and calls loadMore once the last item is visible; otherwise loading is disabled.
 */
package resource.editor;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fanzhou.widget.ListFooter;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final ResourceMoveFragment fragment;
    public final ListFooter footer;

    public LoadMoreScrollListener(ResourceMoveFragment fragment, ListFooter footer) {
        super();
        this.fragment = fragment;
        this.footer = footer;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || footer.getStatus() != 2) {
            return;
        }

        // The cast requires the RecyclerView to use a LinearLayoutManager.
        LinearLayoutManager manager = (LinearLayoutManager) ResourceMoveFragment.getRecyclerView(fragment).getLayoutManager();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();

        int totalCount = ResourceMoveFragment.getRecyclerView(fragment).getAdapter().getItemCount();
        // This is one less than the number of visible rows. For example, with 20 items and rows 0
        // to 7 visible it is 7, and since 19 is greater than 7 loading is enabled, but loadMore
        // runs only once the last visible position reaches 19.
        int visibleCount = lastVisibleItemPosition - firstVisibleItemPosition;
        // only load more when the list does not fit on one screen
        if ((totalCount - 1) > visibleCount) {
            footer.setLoadEnable(true);
            if (lastVisibleItemPosition >= totalCount - 1) {
                footer.loadMore();
            }
        } else {
            footer.setLoadEnable(false);
        }
    }
}
