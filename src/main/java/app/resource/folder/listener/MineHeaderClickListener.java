/*
 * Forwards a click on the header view to the header's registered listener as onHeaderClick and
 * does nothing if none is set. The handling sits between the NBS click enter and exit calls.
 */
package app.resource.folder.listener;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderClickListener implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderClickListener(MineHeader mineHeader) {
        this.header = mineHeader;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (MineHeader.getListener(this.header) != null) {
            MineHeader.getListener(this.header).onHeaderClick();
        }
        // Exit runs whether or not a listener exists, so each enter call has its matching exit.
        NBSActionInstrumentation.onClickEventExit();
    }
}
