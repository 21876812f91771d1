/*
 * Handles the slide editing toolbar: the right action saves, the left action goes back, and the
 * second left action toggles select all. After a toggle the adapter is redrawn and the toolbar
 * refreshed so its state matches the selection.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

public class EditAllPptToolbarListener implements CToolbar.OnActionClickListener {
    public final EditAllPptTaskActivity activity;

    public EditAllPptToolbarListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Checks are by reference identity, and the first match wins in the order right, left,
        // second left.
        if (v == EditAllPptTaskActivity.getToolbar(activity).getRightAction()) {
            EditAllPptTaskActivity.save(activity);
        } else if (v == EditAllPptTaskActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (v == EditAllPptTaskActivity.getToolbar(activity).getLeftAction2()) {
            // If every item is already selected the press clears the selection; otherwise it
            // selects all.
            if (EditAllPptTaskActivity.isAllSelected(activity)) {
                EditAllPptTaskActivity.getSelectedList(activity).clear();
                EditAllPptTaskActivity.getAdapter(activity).notifyDataSetChanged();
            } else {
                // Cleared before selecting all so the list ends up holding only what selectAll
                // adds, not that plus earlier picks.
                EditAllPptTaskActivity.getSelectedList(activity).clear();
                EditAllPptTaskActivity.selectAll(activity);
                EditAllPptTaskActivity.getAdapter(activity).notifyDataSetChanged();
            }
            // Run on both toggle branches, after the adapter update, so the toolbar reflects the
            // new selection.
            EditAllPptTaskActivity.updateToolbar(activity);
        }
    }
}
