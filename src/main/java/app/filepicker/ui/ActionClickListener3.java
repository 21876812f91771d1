/*
 * Forwards a view click to the action handler that ResourceUploader supplies for its fragment.
 * Instrumentation enter and exit calls wrap the handler so the click is recorded.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener3 implements View.OnClickListener {

    public final ResourceUploader fragment;

    public ActionClickListener3(ResourceUploader fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The handler is fetched on every click rather than stored, so the click reaches whatever
        // handler the fragment holds at that moment.
        ResourceUploader.getActionHandler(fragment).performAction();
        NBSActionInstrumentation.onClickEventExit();
    }

}
