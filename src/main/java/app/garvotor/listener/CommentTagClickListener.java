/*
 * Toggles the selection of a tag in the comment screen's tag container when it is tapped; the
 * remove, long-press and drag callbacks do nothing.
 */
package app.garvotor.listener;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.CommentActivity;

public class CommentTagClickListener implements TagView.OnTagClickListener {
    public final CommentActivity activity;

    public CommentTagClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagRemove(int pos) {

    }

    @Override
    public void onTagLongPress(int pos, String txt) {

    }

    @Override
    public void onTagClick(int pos, String txt) {
        // pos indexes the container's tag views, so the tapped view's own selected flag decides
        // whether it is selected or deselected.
        TagView tv = CommentActivity.getTagContainer(activity).getTagView(pos);
        if (tv.getIsViewSelected()) {
            tv.deselect();
        } else {
            tv.select();
        }
    }

    @Override
    public void onTagDrag(int pos, String txt) {

    }
}
