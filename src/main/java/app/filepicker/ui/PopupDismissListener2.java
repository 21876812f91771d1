/*
 * Closes one given popup window when a view is clicked, between the instrumentation agent's click
 * enter and exit calls.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener2 implements View.OnClickListener {
    public final ResourceUploader owner;

    /**
     * The window this listener closes; it is fixed at construction, so each popup needs its own
     * listener.
     */
    public final PopupWindow popup;

    public PopupDismissListener2(ResourceUploader owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
