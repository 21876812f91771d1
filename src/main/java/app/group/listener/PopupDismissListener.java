/*
 * Cancel handler for the resource selection popup that only dismisses its popup window and calls
 * none of the selection callbacks, wrapped in instrumentation enter and exit calls.
 */
package app.group.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissListener implements View.OnClickListener {
    public final GroupSelectResPopup parent;
    public final PopupWindow popupWindow;

    public PopupDismissListener(GroupSelectResPopup parent, PopupWindow popupWindow) {
        this.parent = parent;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
