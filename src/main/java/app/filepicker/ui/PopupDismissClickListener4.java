/*
 * Click handler that dismisses its stored PopupWindow, between the instrumentation enter and exit
 * calls, with no other action.
 */
package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener4 implements View.OnClickListener {

    public final ResourceUploader owner;
    /**
     * The window given at construction; each click dismisses that same popup.
     */
    public final PopupWindow popup;

    public PopupDismissClickListener4(ResourceUploader uploader, PopupWindow window) {
        owner = uploader;
        popup = window;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        popup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
