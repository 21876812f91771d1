/*
 * Toggles the selected state of tapped condition tags. It changes no activity field, so the
 * selection is held only in the tag group.
 */
package app.garvotor.listener;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.SearchActivity;

/**
 * 搜索条件的监听
 */
public class SearchTagListener implements TagView.OnTagClickListener {

    public final SearchActivity activity;

    public SearchTagListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onTagClick(int position, String text) {
        // Several condition tags can be selected at once, because nothing clears the others.
        TagView tagView = SearchActivity.getConditionTagGroup(activity).getTagView(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselect();
        } else {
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
