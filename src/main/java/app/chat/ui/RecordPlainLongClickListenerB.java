/*
 * Long click handler that reports a long press with a null attachment. It returns false when the
 * record view has no adapter, so the event then goes to other handlers.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;

public class RecordPlainLongClickListenerB implements View.OnLongClickListener{
    public final ChatRecordItemView recordView;

    public RecordPlainLongClickListenerB(ChatRecordItemView recordView) {
        this.recordView = recordView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The adapter is looked up on each long click, so a view bound to an adapter later still
        // reaches it.
        if(ChatRecordItemView.getAdapter(recordView) != null) {
            ChatRecordItemView.getAdapter(recordView).onMessageLongClick(v, ChatRecordItemView.getMessage(recordView), (Attachment) null);
            return true;
        }
        return false;
    }
}
