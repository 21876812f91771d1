/*
 * Click listener that passes every click on its view to GarvoTorActivity.handleClick for the
 * activity given at construction.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class GarvoTorClick implements View.OnClickListener {

    public final GarvoTorActivity activity;

    public GarvoTorClick(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter call is paired with the exit call after the handler returns, so the handler
        // body is bracketed by both.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GarvoTorActivity.handleClick(activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}
