/*
 * Handles clicks on the task editor's title bar, choosing the action by the clicked view's id and
 * the activity's edit mode, between instrumentation enter and exit calls. Ids not listed here do
 * nothing.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditTaskClickListener implements View.OnClickListener {
    private final EditTaskActivity activity;

    public EditTaskClickListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (R.id.btnLeft == id) {
            activity.onBackPressed();
        } else if (R.id.btnLeft2 == id) {
            // The second left button reacts only in mode 39171; in any other mode the click is
            // ignored.
            if (EditTaskActivity.getEditMode(activity) == 39171) {
                EditTaskActivity.onSecondLeftClick(activity);
            }
        } else if (R.id.btnRight == id) {
            // Mode 39170 submits through the task edit fragment, not through the activity.
            if (EditTaskActivity.getEditMode(activity) == 39170) {
                EditTaskActivity.getTaskEditFragment(activity).submitTask();
            } else if (EditTaskActivity.getEditMode(activity) == 39171) {
                activity.onSubmitClick();
            } else {
                activity.onSubmitClick();
            }
        } else if (R.id.tvTitle == id) {
            // The editing flag is set and the title view enabled and made clickable before editing
            // starts, so startTitleEdit works on a view that accepts input.
            EditTaskActivity.setTitleEditing(activity, true);
            EditTaskActivity.getTitleView(activity).setEnabled(true);
            EditTaskActivity.getTitleView(activity).setClickable(true);
            EditTaskActivity.startTitleEdit(activity);
        }
        // Exit runs on every path, including ids that match no branch, so each enter has its exit.
        NBSActionInstrumentation.onClickEventExit();
    }
}
