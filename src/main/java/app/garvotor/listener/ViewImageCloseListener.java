/*
 * Closes the image viewer on click by finishing its activity; the instrumentation enter and exit
 * calls wrap the finish so the whole click is recorded.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.ViewImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewImageCloseListener implements View.OnClickListener {

    public final ViewImageActivity activity;

    public ViewImageCloseListener(final ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
