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

    void onLabelChanged(String s);

    void onLinkChanged(String labelText);

    void onSizeChanged(int size, int current);

    void onProgressChanged(int progress);

    void onMessageShown(String message);

    void setLoading(boolean isLoading);

    void setVisible(boolean isVisible);

    int getAttachmentCount();

    void onKeyChanged(String key);

    void refreshAttachments();

    void onRecordStart();

    void onRecordStop();

    LiveStatus getLiveStatus(Attachment attachment);

}
