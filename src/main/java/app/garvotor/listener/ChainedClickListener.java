/*
 * Wraps another click listener so that a menu entry's own action runs first, after which the host
 * recording screen is told a menu item was clicked and its popup menu is closed. The
 * instrumentation enter and exit calls bracket the whole click.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChainedClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;
    public final View.OnClickListener listener;

    public ChainedClickListener(final GarvoTorActivity activity,
                                final View.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null wrapped listener is allowed; the menu notification and the popup dismissal still
        // run.
        if (listener != null) {
            listener.onClick(v);
        }
        GarvoTorActivity.onMenuClicked(activity);
        if (GarvoTorActivity.getMenuPopup(activity) != null) {
            GarvoTorActivity.getMenuPopup(activity).dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
