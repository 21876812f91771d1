/*
 * Declares the callbacks through which the HTML editor reports attachment, image, label, link,
 * progress, recording and page events to the view that hosts it. It also holds a few queries the
 * editor makes of the host, such as the attachment count and each attachment's live status. An
 * implementer must supply every abstract method. The default methods further down are optional
 * hooks.
 */
package app.editor.html;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveStatus;

import java.util.List;

public interface AttachmentEditorView {

    void onAttachmentNamed(Attachment attachment, String newName);

    void onAttachmentIndexed(Attachment attachment, int index);

    void onUrlsIndexed(List<String> thumbnails, int index);

    void onPairReceived(String type, String name);

    void onUrlsUpdated(List<String> thumbnails, int index);

    void onPairUpdated(String type, String name);

    void onItemSelected(int position);

    void onAttachmentRemoved(Attachment attachment);

    void onLabelChanged(String label);

    void onLinkChanged(String labelText);

    void onSizeChanged(int size, int current);

    void onProgressChanged(int progress);

    void onMessageShown(String message);

    void setLoading(boolean isLoading);

    void setVisible(boolean isVisible);

    /**
     * Unlike the event callbacks, this is a query: the editor reads how many attachments the host
     * currently holds.
     */
    int getAttachmentCount();

    void onKeyChanged(String key);

    void refreshAttachments();

    void onRecordStart();

    void onRecordStop();

    LiveStatus getLiveStatus(Attachment attachment);


    /**
     * Each default method below does nothing, so an implementer overrides only the events it
     * needs.
     */
    default void onImageClick(List<String> paths, int index) {
    }

    default void onClickButton(String button, String uid) {
    }

    /**
     * Without an override the host reports a scroll offset of 0, which is the top of the content.
     */
    default int getScrollTop() {
        return 0;
    }

    default void scrollMarkTimePos(int pos) {
    }

    default void onReadyDom() {
    }

    default void onFocusTitle(boolean focused) {
    }

    default void openFocusPos(String pos) {
    }

    default void showHint(String hint) {
    }

    default void onExistContent(boolean exist) {
    }

    default void onRemoveIframeEnd(String url) {
    }

    default void onWebContentHeightChanged(int height) {
    }

    default void clientscrollToCursorPos(int keyboardHeight, int screenHeight) {
    }

    default void onConnectUrl(String url, String name) {
    }

    default void onReplyImageClick(List<String> paths, int index) {
    }

    default void sendCoursePptData(String sign) {
    }

    default void onHtmlPasted() {
    }

    default void reuploadFile(Attachment attachment) {
    }

    default void onRenameAttachment(Attachment attachment, String json) {
    }

    default void showIframeForward(Attachment attachment, int height) {
    }

    default void onVoiceAttachmentRefreshed() {
    }
}
