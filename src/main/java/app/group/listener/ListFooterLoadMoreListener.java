package app.group.listener;

import com.fanzhou.widget.ListFooter;

/**
 * Handles load-more from the list footer.
 */
public class ListFooterLoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final DialogController owner;

    public ListFooterLoadMoreListener(DialogController owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // With more pages and a next-page token, the group loads on. Otherwise loading is set to
        // false.
        if (DialogController.hasMore(this.owner) && DialogController.getNextPageToken(this.owner) != null) {
            DialogController.reloadGroup(this.owner);
        } else {
            DialogController.setLoading(this.owner, false);
        }
    }
}
