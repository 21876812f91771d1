/*
 * Handles taps on the popup's rlpop view the same way as the cancel control: it reports onCancel
 * to the MissionPopupWindow's callback and then dismisses the PopupWindow.
 */
package app.editor.html;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OutsideTouchDismissListener implements View.OnClickListener {
    public final MissionPopupWindow owner;
    public final PopupWindow popup;

    public OutsideTouchDismissListener(MissionPopupWindow owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }
    @Override public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Dismissal sits inside the listener check, so when no callback is set the popup stays
        // open after the tap.
        if (MissionPopupWindow.getListener(owner) != null) {
            MissionPopupWindow.getListener(owner).onCancel();
            popup.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
