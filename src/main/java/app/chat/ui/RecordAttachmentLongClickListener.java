/*
 * Long click handler for an attachment in a chat record. It forwards the clicked view, the
 * record's current message and the captured attachment to the record adapter. It returns true to
 * consume the event only when an adapter exists.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

/** 长按事件监听器*/
public class RecordAttachmentLongClickListener implements View.OnLongClickListener{
    public final ChatRecordItemView recordView;
    public final Attachment attachment;

    public RecordAttachmentLongClickListener(ChatRecordItemView recordView, Attachment attachment) {
        this.recordView = recordView;
        this.attachment = attachment;
    }

    @Override
    public boolean onLongClick(View v) {
        if(ChatRecordItemView.getAdapter(recordView) != null) {
            ChatRecordItemView.getAdapter(recordView).onMessageLongClick(v, ChatRecordItemView.getMessage(recordView), attachment);
            return true;
        }
        return false;
    }
}
