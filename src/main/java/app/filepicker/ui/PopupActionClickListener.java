/*
 * Popup menu item listener. It runs the helper's action for the captured dynamic item, then
 * dismisses the popup.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.DynamicDataInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupActionClickListener implements View.OnClickListener {
    public final DynamicDataInfo info;
    public final DynamicPopupHelper helper;
    public final PopupWindow popup;

    public PopupActionClickListener(DynamicPopupHelper helper, DynamicDataInfo dynamicDataInfo, PopupWindow popupWindow) {
        this.helper = helper;
        this.info = dynamicDataInfo;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The action runs before the popup is dismissed.
        DynamicPopupHelper.onActionClick(this.helper, this.info);
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
