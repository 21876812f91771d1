/*
 * Long click handler that forwards the clicked view and the record's current message, with no
 * attachment, to the adapter's onMessageLongClick.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class RecordPlainLongClickListenerC implements View.OnLongClickListener{
    public final ChatRecordItemView recordView;

    public RecordPlainLongClickListenerC(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Without an adapter the press is left unconsumed; with one, returning true stops a normal
        // click from also firing.
        if(ChatRecordItemView.getAdapter(recordView) != null) {
            ChatRecordItemView.getAdapter(recordView).onMessageLongClick(v, ChatRecordItemView.getMessage(recordView), (Attachment) null);
            return true;
        }
        return false;
    }
}
