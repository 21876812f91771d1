/*
 * Forwards a click to the handler held by a ReplyActionHelper and calls prev, with NBS
 * click-instrumentation enter and exit calls around it.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PrevClickListener implements View.OnClickListener {

    public final ReplyActionHelper owner;

    public PrevClickListener(ReplyActionHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The handler is looked up again for each use. When it is null, prev is skipped but the
        // exit call still runs.
        if (ReplyActionHelper.getHandler(owner) != null) {
            ReplyActionHelper.getHandler(owner).prev();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
