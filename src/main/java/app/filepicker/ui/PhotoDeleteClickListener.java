/*
 * Click handler that deletes the photo through its DynamicPopupHelper, with NBS
 * click-instrumentation enter and exit calls around it.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PhotoDeleteClickListener implements View.OnClickListener {
    public final DynamicPopupHelper owner;

    public PhotoDeleteClickListener(DynamicPopupHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // All of the behaviour is in the static helper, which is called with owner. The listener
        // keeps no other state.
        DynamicPopupHelper.deletePhoto(owner);
        NBSActionInstrumentation.onClickEventExit();
    }
}
