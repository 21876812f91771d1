package app.filepicker.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.TopicReply;

/**
 * Delete button in a reply popup. It dismisses the popup first, then asks the host adapter to
 * delete the reply captured at construction.
 */
public class ReplyDeleteClickListener implements View.OnClickListener {
    public final ReplyListAdapter host;
    public final PopupWindow popupWindow;
    public final TopicReply reply;

    public ReplyDeleteClickListener(ReplyListAdapter host, PopupWindow popupWindow, TopicReply reply) {
        this.host = host;
        this.popupWindow = popupWindow;
        this.reply = reply;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        host.deleteReply(reply);
    }
}
