/*
 * A single shared instance that builds web viewer params from an attachment's URL and name and
 * starts WebAppViewerActivity with them.
 */
package app.group.viewer;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * Opens an attachment of a topic: its page, in the web viewer, under its name.
 */
public final class AttachmentViewer {
    private static final AttachmentViewer INSTANCE = new AttachmentViewer();

    public static AttachmentViewer getInstance() {
        return INSTANCE;
    }

    public void open(Activity activity, Attachment attachment) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(attachment.getUrl());
        params.setTitle(attachment.getName());
        // The params travel under the "webViewerParams" extra, the same key ExternalLinkOpener
        // uses.
        activity.startActivity(new Intent(activity, WebAppViewerActivity.class).putExtra("webViewerParams", params));
    }
}
