package app.course.listener;

import android.content.DialogInterface;

/**
 * Dialog button handler that hands the string captured at construction to
 * TopicController.handleConfirm, ignoring the dialog and which button was pressed.
 */
public class DialogActionListener implements DialogInterface.OnClickListener {

    private final TopicController host;
    private final String value;

    public DialogActionListener(TopicController host, String value) {
        this.host = host;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicController.handleConfirm(host, value);
    }
}
