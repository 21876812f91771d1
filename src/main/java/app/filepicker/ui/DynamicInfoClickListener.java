/*
 * Click handler for one entry of a popup: it closes the popup if it is still showing, then hands
 * the clicked dynamic data item to the popup helper to act on.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DynamicInfoClickListener implements View.OnClickListener {
    public final DynamicPopupHelper helper;
    public final PopupWindow popup;
    public final DynamicDataInfo info;

    public DynamicInfoClickListener(DynamicPopupHelper helper, PopupWindow popup, DynamicDataInfo info) {
        this.helper = helper;
        this.popup = popup;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole handler, so any new work
        // belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The null and isShowing check still lets the action run when the popup is absent or
        // already dismissed.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        helper.performAction(info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
