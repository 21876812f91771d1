/*
 * Click listener that starts the screen show by passing the stored StudentShowScreenActivity to
 * its static startScreenShow.
 */
package app.classroom.screenshare;

import android.view.View;

import com.elnoren.mobile.intelligentclassroom.StudentShowScreenActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShowScreenClickListener implements View.OnClickListener {
    public final StudentShowScreenActivity activity;

    public ShowScreenClickListener(StudentShowScreenActivity studentShowScreenActivity) {
        this.activity = studentShowScreenActivity;
    }

    @Override
    public void onClick(View view) {
        // The activity's static startScreenShow does the work; the enter and exit instrumentation
        // hooks bracket it and must stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        StudentShowScreenActivity.startScreenShow(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
