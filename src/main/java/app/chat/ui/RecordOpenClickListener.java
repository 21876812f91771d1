/*
 * Click handler that opens a chat record's message through MessageOpener, using the record view's
 * context and the message the view holds.
 */
package app.chat.ui;

import app.chat.core.MessageOpener;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 打开监听器*/
@NBSInstrumented
public class RecordOpenClickListener implements View.OnClickListener{
    public final ChatRecordItemView recordView;

    public RecordOpenClickListener(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The message is read when the click happens, not at construction, so if the view is
        // rebound, the click opens the newly bound message.
        MessageOpener.open(recordView.getContext(), ChatRecordItemView.getMessage(recordView));
        NBSActionInstrumentation.onClickEventExit();
    }
}
