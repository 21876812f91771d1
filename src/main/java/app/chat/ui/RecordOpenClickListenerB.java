/*
 * Click handler that passes the record view's context and current message to MessageOpener.open,
 * between instrumentation enter and exit calls.
 */
package app.chat.ui;

import app.chat.core.MessageOpener;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RecordOpenClickListenerB implements View.OnClickListener{
    public final ChatRecordItemView recordView;

    public RecordOpenClickListenerB(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the view is captured, so the message opened is whichever one the view holds at
        // click time.
        MessageOpener.open(recordView.getContext(), ChatRecordItemView.getMessage(recordView));
        NBSActionInstrumentation.onClickEventExit();
    }
}
