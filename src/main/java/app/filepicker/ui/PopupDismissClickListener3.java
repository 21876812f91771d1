/*
 * Popup click listener that only dismisses the popup it was given.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener3 implements View.OnClickListener {
    public final PopupWindow popup;
    /**
     * The helper is stored but not used in the click handler.
     */
    public final DynamicPopupHelper helper;

    public PopupDismissClickListener3(DynamicPopupHelper helper, PopupWindow popupWindow) {
        this.helper = helper;
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        this.popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
