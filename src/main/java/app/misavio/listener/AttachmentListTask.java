/*
 * Callback typed for a list of attachments that only holds the ParseTask it was built with and
 * overrides nothing itself.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

import app.callback.AbstractCallback;

public class AttachmentListTask extends AbstractCallback<ArrayList<Attachment>> {

    public final AttachmentListHelper.ParseTask task;

    public AttachmentListTask(AttachmentListHelper.ParseTask task) {
        this.task = task;
    }
}
