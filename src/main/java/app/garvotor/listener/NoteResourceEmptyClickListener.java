/*
 * Click handler whose body holds only the instrumentation enter and exit calls. It changes no
 * state and closes nothing on the subject resource activity.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 空点击监听
 */
@NBSInstrumented
public class NoteResourceEmptyClickListener implements View.OnClickListener {

    public final SubjectResourceActivity activity;

    public NoteResourceEmptyClickListener(SubjectResourceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }
}
