package app.group.listener;

import app.group.listeners.GroupTopicFragment;

import com.fanzhou.widget.ListFooter;

/**
 * Handles load-more from the list footer.
 */
public class ListFooterLoadMoreListener implements ListFooter.OnLoadMoreListener {
    public final GroupTopicFragment owner;

    public ListFooterLoadMoreListener(GroupTopicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        // With more pages and a next-page token, the group's next page loads. Otherwise loading is set to
        // false.
        if (GroupTopicFragment.hasMore(this.owner) && GroupTopicFragment.getNextPageToken(this.owner) != null) {
            GroupTopicFragment.loadNextPage(this.owner);
        } else {
            GroupTopicFragment.setLoading(this.owner, false);
        }
    }
}
