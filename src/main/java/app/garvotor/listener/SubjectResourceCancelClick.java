/*
 * Cancel handler for the subject resource screen. It clears the selection map and finishes without
 * setting a result.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectResourceCancelClick implements View.OnClickListener {

    public final SubjectResourceActivity activity;

    public SubjectResourceCancelClick(SubjectResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Clearing before finish discards every pick held in the map, just as the confirm handler
        // clears it after returning its result.
        SubjectResourceActivity.getSelectedItems(activity).clear();
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
