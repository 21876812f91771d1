/*
 * Deletes a topic when the dialog is clicked, taking both the reply controller and the topic from
 * the DeleteConfirmState it holds. The button index is ignored.
 */
package app.group.listener;

import app.core.main.group.topic.TopicReplyController;
import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final DeleteConfirmState owner;


    public DeleteConfirmListener(DeleteConfirmState owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicReplyController.deleteTopic(this.owner.controller, this.owner.topic);
    }
}
