/*
 * Closes the source viewing web screen when the bound view is clicked, by finishing the activity
 * inside instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 *  关闭
 */
@NBSInstrumented
public class ViewSourceFinishListener implements View.OnClickListener {

    public final ViewSourceWebActivity activity;

    public ViewSourceFinishListener(ViewSourceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // No web view state is touched here before finishing.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
