/*
 * A click handler that calls DoodleActivity.jumpNext only for clicks on the jump_view id and
 * ignores clicks from any other view it is attached to. The instrumentation enter and exit calls
 * wrap every click, whichever view it comes from.
 */
package app.splash;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.activity.DoodleActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JumpClickListener implements View.OnClickListener {
    public final DoodleActivity activity;

    public JumpClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.jump_view) {
            DoodleActivity.jumpNext(activity);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
