/*
 * Receives the result of a pick, delivered either as plain text or as an Attachment.
 */
package app.meeting;

import com.elnoren.mobile.attachment.Attachment;

public interface AttachmentCallback {

    void onTextPicked(String text);

    void onAttachmentPicked(Attachment attachment);
}
