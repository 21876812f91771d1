/*
 * Picks one address for a chat message and asks the system to show it: an image message's local
 * copy when that file exists, else its remote address, or otherwise the message's "attachmentUrl"
 * attribute. A message with none of these opens nothing.
 */
package app.chat.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/** Opens what a chat message carries in the app the system picks: its image, or its attachment's page. */
public final class MessageOpener {

    private MessageOpener() {
    }

    public static void open(Context context, EMMessage message) {
        Uri uri = null;
        if (message.getBody() instanceof EMImageMessageBody) {
            EMImageMessageBody body = (EMImageMessageBody) message.getBody();
            // A local file is handed out as a content uri under the authority of the app's package
            // name plus ".fileprovider". The read grant below lets the chosen app open that uri.
            uri = body.getLocalUrl() != null && new File(body.getLocalUrl()).exists()
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(body.getLocalUrl()))
                    : Uri.parse(body.getRemoteUrl());
        } else if (message.getAttribute("attachmentUrl") != null) {
            uri = Uri.parse((String) message.getAttribute("attachmentUrl"));
        }
        if (uri != null) {
            // NEW_TASK lets a context that is not an activity start the viewer.
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        }
    }
}
