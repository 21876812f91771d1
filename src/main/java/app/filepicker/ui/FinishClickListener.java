/*
 * Click handler that finishes the activity hosting the given fragment, wrapped in click
 * instrumentation.
 */
package app.filepicker.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FinishClickListener implements View.OnClickListener {
    public final Fragment host;

    public FinishClickListener(Fragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Requires the fragment to still be attached, since getActivity returns null otherwise.
        host.getActivity().finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
