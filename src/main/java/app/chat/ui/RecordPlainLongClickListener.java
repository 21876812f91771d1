/*
 * Long click handler for a record with no attachment. It passes the clicked view, the current
 * message and a null attachment to the record adapter. It consumes the event only when an adapter
 * exists.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

/** 长按事件监听器*/
public class RecordPlainLongClickListener implements View.OnLongClickListener{
    public final ChatRecordItemView recordView;
    public RecordPlainLongClickListener(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }
    @Override
    public boolean onLongClick(View v) {
        if(ChatRecordItemView.getAdapter(recordView) != null) {
            // The cast gives the null argument the static type Attachment.
            ChatRecordItemView.getAdapter(recordView).onMessageLongClick(v, ChatRecordItemView.getMessage(recordView), (Attachment) null);
            return true;
        }
        return false;
    }
}
