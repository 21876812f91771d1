/*
 * Click listener that closes HomeworkStudentsActivity by calling finish, placed between the
 * instrumentation agent's click enter and exit calls.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HomeworkStudentsFinishListener implements View.OnClickListener {

    public final HomeworkStudentsActivity activity;

    public HomeworkStudentsFinishListener(HomeworkStudentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
