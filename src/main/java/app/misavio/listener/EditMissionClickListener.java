package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditMissionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * One handler for several title bar views, chosen by view id. Ids that match none of the branches
 * do nothing.
 */
@NBSInstrumented
public class EditMissionClickListener implements View.OnClickListener {

    public final EditMissionActivity activity;

    public EditMissionClickListener(EditMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int viewId = view.getId();
        if (viewId == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (viewId == R.id.btnLeft2) {
            // The second left button acts only in edit type 1.
            if (EditMissionActivity.getEditType(activity) == 1) {
                EditMissionActivity.onSecondLeftClick(activity);
            }
        } else if (viewId == R.id.btnRight) {
            // Edit type 0 creates through the primary editor and type 1 submits through the
            // secondary editor. Any other type submits through the primary editor.
            int type = EditMissionActivity.getEditType(activity);
            if (type == 0) {
                EditMissionActivity.getPrimaryEditor(activity).submitNew();
            } else if (type == 1) {
                EditMissionActivity.getSecondaryEditor(activity).submit();
            } else {
                EditMissionActivity.getPrimaryEditor(activity).submit();
            }
        } else if (viewId == R.id.tvTitle) {
            // The flag is set before onTitleClick so the handler already sees it.
            EditMissionActivity.setTitleClicked(activity, true);
            EditMissionActivity.onTitleClick(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
