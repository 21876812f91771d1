/*
 * Reloads the source web view on click by loading the activity's source URL again, between
 * instrumentation enter and exit calls.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.ViewSourceWebActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ViewSourceReloadListener implements View.OnClickListener {
    public final ViewSourceWebActivity activity;

    public ViewSourceReloadListener(ViewSourceWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This always loads the source URL, not an "http" address that the load callback may have
        // chosen.
        ViewSourceWebActivity.getWebView(activity).loadUrl(ViewSourceWebActivity.getSourceUrl(activity));
        NBSActionInstrumentation.onClickEventExit();
    }
}
