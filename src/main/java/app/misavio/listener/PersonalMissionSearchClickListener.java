/*
 * Click handler that runs CourseMissionActivity's search through performSearch, wrapped in
 * instrumentation enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseMissionActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PersonalMissionSearchClickListener implements View.OnClickListener {
    public final CourseMissionActivity activity;

    public PersonalMissionSearchClickListener(CourseMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The clicked view is used only for instrumentation; the search depends on the activity
        // alone.
        CourseMissionActivity.performSearch(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
