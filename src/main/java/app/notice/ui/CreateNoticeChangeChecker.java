/*
 * Runnable that decides whether the notice being composed in CreateNoticeActivity2 counts as
 * changed, and reports it through onContentChanged only if it does. It reads everything from the
 * activity held by the scroll task: the image and file editors, the title and content text, the
 * attachments and the selected receivers.
 */
package app.notice.ui;

import android.text.TextUtils;

import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;

public class CreateNoticeChangeChecker implements Runnable {
    public final CreateNoticeScrollTask task;

    public CreateNoticeChangeChecker(CreateNoticeScrollTask task) {
        this.task = task;
    }

    /**
     * It leaves early in two cases, and only reaches onContentChanged when both checks fail. The
     * first is a fully empty draft. The second is a draft whose title, content, attachment list
     * and receivers all match the originals.
     */
    public void run() {
        // Nothing entered at all: no need to react.
        if (CreateNoticeActivity2.getImageEditor(this.task.activity).getSize() <= 0
                && CreateNoticeActivity2.getFileEditor(this.task.activity).getSize() <= 0
                && CreateNoticeActivity2.isEmptyText(this.task.activity, this.task.activity.titleEdit.getText().toString())
                && CreateNoticeActivity2.isEmptyText(this.task.activity, this.task.activity.contentEdit.getText().toString())
                && CreateNoticeActivity2.getAttachmentList(this.task.activity).size() <= 0
                && CreateNoticeActivity2.getReceiverHelper(this.task.activity).getSelectedList().size() <= 0) {
            // Every one of the six empty conditions must hold. A single image, attachment or
            // chosen receiver is enough to skip this return.
            return;
        }
        // Content equals the original one: no need to react.
        if (TextUtils.equals(CreateNoticeActivity2.getOriginalTitle(this.task.activity), this.task.activity.titleEdit.getText().toString())
                && TextUtils.equals(CreateNoticeActivity2.getOriginalContent(this.task.activity), this.task.activity.contentEdit.getText().toString())
                && this.task.activity.isSameList(CreateNoticeActivity2.getAttachmentList(this.task.activity), CreateNoticeActivity2.getOriginalAttachmentList(this.task.activity))
                && !CreateNoticeActivity2.getReceiverHelper(this.task.activity).isChanged()) {
            // Receivers are compared by the helper's isChanged flag rather than by list equality,
            // unlike attachments, which go through isSameList.
            return;
        }
        // The false argument is passed as a fixed value on every path that reaches this call.
        CreateNoticeActivity2.onContentChanged(this.task.activity, false);
    }
}
