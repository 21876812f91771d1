/*
 * Click listener for the header's download entry. If the header has a callback, the click is
 * passed to onMyDownloadClick; otherwise nothing happens. The call sits between the
 * instrumentation enter and exit hooks, so every click is recorded either way.
 */
package app.resource.folder.listener;

import android.view.View;

import com.elnoren.mobile.resource.ui.MineHeader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MineHeaderDownloadClickListener implements View.OnClickListener {
    public final MineHeader header;

    public MineHeaderDownloadClickListener(MineHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (MineHeader.getCallback(header) != null) {
            MineHeader.getCallback(header).onMyDownloadClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
