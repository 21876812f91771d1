/*
 * Bridges a knowledge adapter's check boxes to the selected collection held by the chapter
 * selector activity. isChecked answers from that collection. Each check change adds or removes the
 * item, cascades to children for layer-1 items, refreshes the adapter and updates the selection
 * info.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

public class CourseChapterSelectListener implements KnowledgeAdapter.KnowledgeCheckListener {

    public final CourseChapterSelectorActivity activity;

    public CourseChapterSelectListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isChecked(Knowledge item) {
        // Checked state is membership in the activity's collection, so it depends on how Knowledge
        // defines equality.
        return CourseChapterSelectorActivity.getSelected(activity).contains(item);
    }

    @Override
    public void onCheckedChange(boolean currentState, Knowledge item) {
        if (currentState) {
            CourseChapterSelectorActivity.getSelected(activity).add(item);
            // Checking a layer-1 item also selects its children through the activity, and
            // unchecking one deselects them.
            if (item.layer == 1) {
                if (!CourseChapterSelectorActivity.getSelected(activity).isEmpty()) {
                    CourseChapterSelectorActivity.selectChildren(activity, item);
                }
                CourseChapterSelectorActivity.getAdapter(activity).notifyDataSetChanged();
            }
        } else {
            if (item.layer == 1) {
                CourseChapterSelectorActivity.deselectChildren(activity, item);
            }
            CourseChapterSelectorActivity.getSelected(activity).remove(item);
        }
        CourseChapterSelectorActivity.getAdapter(activity).notifyDataSetChanged();
        CourseChapterSelectorActivity.updateSelectionInfo(activity);
    }
}
