/*
 * Close button handler for the GPS screen. It finishes the activity without setting a result, so
 * unless one was set earlier, the caller receives the default canceled result.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GpsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GpsCloseClick implements View.OnClickListener {

    public final GpsActivity activity;

    public GpsCloseClick(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
