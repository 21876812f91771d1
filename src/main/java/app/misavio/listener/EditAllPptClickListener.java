/*
 * Dispatches clicks on the delete and move controls of the slide editing screen to the activity by
 * view id, wrapped in the instrumentation calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class EditAllPptClickListener implements View.OnClickListener {
    public final EditAllPptTaskActivity activity;

    public EditAllPptClickListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views other than the two ids fall through with no action, so one instance can be shared
        // across several views.
        int id = v.getId();
        if (id == R.id.tv_delete) {
            EditAllPptTaskActivity.delete(activity);
        } else if (id == R.id.tv_move) {
            EditAllPptTaskActivity.move(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
