/*
 * Click handler that closes the subject resource activity with finish, between the instrumentation
 * enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回监听
 */
@NBSInstrumented
public class NoteResourceBackListener implements View.OnClickListener {

    public final SubjectResourceActivity activity;

    public NoteResourceBackListener(SubjectResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
