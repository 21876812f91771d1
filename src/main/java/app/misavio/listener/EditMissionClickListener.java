package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * One handler for several title bar views, chosen by view id. Ids that match none of the branches
 * do nothing.
 */
@NBSInstrumented
public class EditMissionClickListener implements View.OnClickListener {

    public final EditTaskActivity activity;

    public EditMissionClickListener(EditTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (viewId == R.id.btnLeft2) {
            // The second left button acts only in the delete mode.
            if (EditTaskActivity.getEditMode(activity) == EditTaskActivity.MODE_DELETE) {
                EditTaskActivity.onSecondLeftClick(activity);
            }
        } else if (viewId == R.id.btnRight) {
            // The move mode files the ticked activities through the editor fragment; the delete mode
            // and any other submit through the activity.
            int type = EditTaskActivity.getEditMode(activity);
            if (type == EditTaskActivity.MODE_MOVE) {
                EditTaskActivity.getTaskEditFragment(activity).submitTask();
            } else if (type == EditTaskActivity.MODE_DELETE) {
                activity.onSubmitClick();
            } else {
                activity.onSubmitClick();
            }
        } else if (viewId == R.id.tvTitle) {
            // The flag is set before the title edit starts so the handler already sees it.
            EditTaskActivity.setTitleEditing(activity, true);
            EditTaskActivity.startTitleEdit(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
