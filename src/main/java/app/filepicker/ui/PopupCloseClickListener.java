/*
 * Click handler that dismisses the PopupWindow it was built with, with NBS click-instrumentation
 * calls around it.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupCloseClickListener implements View.OnClickListener {

    public final ResourceUploader host;
    public final PopupWindow popup;

    public PopupCloseClickListener(ResourceUploader host, PopupWindow popup) {
        this.host = host;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // There is no null or isShowing check here, unlike in PopupDismissClickListener, so popup
        // must be non-null.
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
