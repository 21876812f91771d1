/*
 * Tag listener that flips the selected state of a tag in CommentActivityBa's tag group when the
 * tag is toggled. Add, remove and long-click events are ignored.
 */
package app.garvotor.listener;

import com.selnevio.core.views.components.TagView;
import com.selnevio.garvotor.activity.CommentActivityBa;

public class TagSelectListener implements TagView.OnTagListener {
    public final CommentActivityBa activity;

    public TagSelectListener(CommentActivityBa activity) {
        this.activity = activity;
    }

    @Override
    public void onTagToggled(int position, String tag) {
        // The tag view is looked up by position in the activity's tag group, so the tag string is
        // not used.
        TagView tagView = CommentActivityBa.getTagGroup(activity).getTagAt(position);
        // The current state decides the change: a selected tag is deselected and an unselected one
        // is selected.
        if (tagView.getIsViewSelected()) {
            tagView.deselect();
        } else {
            tagView.select();
        }
    }

    /**
     * Adding, long-clicking or removing a tag does nothing here.
     */
    @Override
    public void onTagAdded(int position, String tag) {

    }

    @Override
    public void onTagLongClicked(int position, String tag) {

    }

    @Override
    public void onTagRemoved(int position) {

    }
}
