/*
 * Dialog button handler that closes the dialog in which the button was pressed and does nothing
 * else; the button index is not checked.
 */
package app.group.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

/**
 * 关闭对话框
 * */
public class DialogDismissClick implements DialogInterface.OnClickListener {
    public final TopicReplyEditorActivity activity;

    public DialogDismissClick(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
