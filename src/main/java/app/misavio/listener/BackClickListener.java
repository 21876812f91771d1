/*
 * Turns a view into a back button for StudentResourceActivity by passing each click to the
 * activity's onBackPressed.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.StudentResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener {

    public final StudentResourceActivity activity;

    public BackClickListener(StudentResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The back navigation runs between the paired instrumentation enter and exit calls, so the
        // click is recorded around it.
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
