/*
 * Click listener that closes the given popup window and then lets GroupProfileEditorActivity
 * handle the click, wrapped in instrumentation enter and exit calls.
 */
package app.group.listener;

import com.elnoren.mobile.group.ui.GroupProfileEditorActivity;

import android.view.View;
import android.widget.PopupWindow;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PopupDismissClickListener implements View.OnClickListener {
    public final GroupProfileEditorActivity presenter;
    public final PopupWindow window;

    public PopupDismissClickListener(GroupProfileEditorActivity host, PopupWindow window) {
        this.presenter = host;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // Dismissal comes first, so the popup is already closed by the time handlePopupClick runs.
        this.window.dismiss();
        GroupProfileEditorActivity.handlePopupClick(this.presenter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
