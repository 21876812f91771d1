/*
 * Toggles status filter tags. Each tag can be selected or deselected on its own, and only position
 * 3 also switches the activity's status filter on or off.
 */
package app.garvotor.listener;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.SearchActivity;

/**
 * 查询状态的回调监听
 */
public class SearchStatusTagListener implements TagView.OnTagClickListener {

    public final SearchActivity activity;

    public SearchStatusTagListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onTagClick(int position, String text) {
        TagView tagView = SearchActivity.getStatusTagGroup(activity).getTagView(position);
        // Nothing clears the other tags here, so several status tags can be selected at once,
        // unlike the type tags.
        if (tagView.getIsViewSelected()) {
            tagView.deselect();
            if (position == 3) {
                SearchActivity.setStatusFilter(activity, false);
            }
        } else {
            // When selecting, the filter is set before the tag is selected; when deselecting, it
            // is cleared after.
            if (position == 3) {
                SearchActivity.setStatusFilter(activity, true);
            }
            tagView.select();
        }
    }

    @Override
    public void onTagCrossClick(int position, String text) {

    }

    @Override
    public void onTagRemoved(int position) {

    }
}
