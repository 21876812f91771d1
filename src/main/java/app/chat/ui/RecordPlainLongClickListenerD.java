/*
 * Long click handler built from a record view alone. It reports the view and the message read at
 * press time, with a null attachment, to the record adapter.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class RecordPlainLongClickListenerD implements View.OnLongClickListener{
    public final ChatRecordItemView recordView;

    public RecordPlainLongClickListenerD(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onLongClick(View v) {
        // True is returned only after the adapter has been called; false means nothing handled the
        // press.
        if(ChatRecordItemView.getAdapter(recordView) != null) {
            ChatRecordItemView.getAdapter(recordView).onMessageLongClick(v, ChatRecordItemView.getMessage(recordView), (Attachment) null);
            return true;
        }
        return false;
    }
}
