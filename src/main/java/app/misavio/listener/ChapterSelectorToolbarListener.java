/*
 * Handles toolbar action clicks in CourseChapterSelectorActivity by comparing the clicked view by
 * identity with the toolbar's right, second left and left actions. The right action confirms the
 * selection. The second left action toggles between all chapters and no chapters selected. The
 * left action goes back, and any other view is ignored. The activity's selection list is edited in
 * place, so the adapter is notified after each change.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

public class ChapterSelectorToolbarListener implements CToolbar.OnActionClickListener {

    public final CourseChapterSelectorActivity activity;

    public ChapterSelectorToolbarListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == CourseChapterSelectorActivity.getToolbar(activity).getRightAction()){
            // Confirming is skipped while nothing is selected.
            if (CourseChapterSelectorActivity.getSelectedChapters(activity).size() > 0){
                CourseChapterSelectorActivity.confirmSelection(activity);
            }
        } else if (v == CourseChapterSelectorActivity.getToolbar(activity).getLeftAction2()){
            if (CourseChapterSelectorActivity.isAllSelected(activity)) {
                CourseChapterSelectorActivity.getSelectedChapters(activity).clear();
                CourseChapterSelectorActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                // Clearing first leaves the selection equal to the full chapter list with no
                // repeats; for example, 3 of 5 selected becomes all 5.
                CourseChapterSelectorActivity.getSelectedChapters(activity).clear();
                CourseChapterSelectorActivity.getSelectedChapters(activity).addAll(CourseChapterSelectorActivity.getAllChapters(activity));
                CourseChapterSelectorActivity.getAdapter(activity).notifyDataSetChanged();
            }
            // This runs after both branches, so the activity refreshes its selection state
            // whichever way the toggle went.
            CourseChapterSelectorActivity.updateSelection(activity);
        } else if (v == CourseChapterSelectorActivity.getToolbar(activity).getLeftAction()){
            activity.onBackPressed();
        }
    }
}
