/*
 * Click handler that calls retry on the chat record view it was built with, between
 * instrumentation enter and exit calls; what a retry does is left to the view.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 重试监听器*/
@NBSInstrumented
public class RecordRetryClickListener implements View.OnClickListener{
    public final ChatRecordItemView recordView;

    public RecordRetryClickListener(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        recordView.retry();
        NBSActionInstrumentation.onClickEventExit();
    }
}
