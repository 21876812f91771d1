/*
 * Long click handler for a text record. It hands the adapter the holder's text view instead of the
 * pressed view, along with the current message and the text captured at construction.
 */
package app.chat.ui;

import android.view.View;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;

/** 长按事件监听器*/
public class RecordTextLongClickListener implements View.OnLongClickListener{
    public final ChatRecordItemView recordView;
    public final String text;

    public RecordTextLongClickListener(ChatRecordItemView recordView, String text) {
        this.recordView = recordView;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        // True is returned only when an adapter exists, so without one the press goes to other
        // handlers.
        if(ChatRecordItemView.getAdapter(recordView) != null) {
            ChatRecordItemView.getAdapter(recordView).onTextLongClick(ChatRecordItemView.getHolder(recordView).textView, ChatRecordItemView.getMessage(recordView), text);
            return true;
        }
        return false;
    }
}
