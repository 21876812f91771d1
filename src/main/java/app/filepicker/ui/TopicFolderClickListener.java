/*
 * Click handler that opens a topic folder from the panel, using the list and the position fixed
 * when the listener was created.
 */
package app.filepicker.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class TopicFolderClickListener implements View.OnClickListener {

    public final ReplyPanel panel;
    public final ArrayList list;
    public final int position;

    public TopicFolderClickListener(ReplyPanel panel, ArrayList list, int position) {
        this.panel = panel;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The list is passed by reference, so changes made to it after binding are visible when
        // the click arrives.
        ReplyPanel.openTopicFolder(panel, list, position);
        NBSActionInstrumentation.onClickEventExit();
    }

}
