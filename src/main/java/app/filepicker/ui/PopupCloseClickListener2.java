/*
 * Click handler that dismisses the given popup, with the dismiss wrapped in the NBS click enter
 * and exit calls.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClickListener2 implements View.OnClickListener {
    public final DynamicListFragment owner;
    public final PopupWindow popup;



    public PopupCloseClickListener2(DynamicListFragment owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit stay paired around the dismiss. A new early return would need its own
        // exit call, as in the other listeners.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
