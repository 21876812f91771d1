/*
 * Turns a tap on a share grid cell into an action string for the owning SharePopup's
 * ItemSelectListener, when one is set. The handler is bracketed by NBSActionInstrumentation calls.
 */
package app.group.ui;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareItemClickListener implements AdapterView.OnItemClickListener {
    public final SharePopup popup;

    public ShareItemClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The adapter's item at this position must be a String, because it is cast and passed on
        // as the action.
        String action = (String) parent.getItemAtPosition(position);
        if (popup.getItemListener() != null) {
            popup.getItemListener().onItemSelected(action);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
