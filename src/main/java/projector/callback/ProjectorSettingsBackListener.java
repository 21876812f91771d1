/*
 * Click listener for the settings screen's back control. It forwards the click to the activity's
 * onBackPressed.
 */
package projector.callback;

import android.view.View;

import com.elnoren.mobile.projector.pptprojector.ProjectorSettingsActivityForPPT;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ProjectorSettingsBackListener implements View.OnClickListener {

    public final ProjectorSettingsActivityForPPT activity;

    public ProjectorSettingsBackListener(ProjectorSettingsActivityForPPT activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler body, so any added work
        // must go between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
