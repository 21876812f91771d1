/*
 * Builds share intents for notices and attachments. toAttachment wraps a notice as an attachment
 * of type 8 that carries the notice id. The two forward methods each send plain text plus the
 * SourceData extra through a system chooser.
 */
package app.core.feature.forward;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.notify.NoticeInfo;


/**
 * Forwards a notice: it goes to the share chooser as a notice attachment.
 */
public class ForwardHelper {
    public static final int ATTACHMENT_NOTICE = 8;

    public static Attachment toAttachment(NoticeInfo notice) {
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(ATTACHMENT_NOTICE);
        // The id is stored as a string, so notice id 42 becomes cid "42".
        attachment.setCid("" + notice.getId());
        return attachment;
    }

    public static void forward(Activity activity, SourceData data) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        NoticeInfo notice = data.getNoticeInfo();
        // The share text starts as the notice title, or empty when there is no notice, and is
        // replaced by the topic title whenever a topic is present. A topic therefore wins over a
        // notice.
        String text = notice == null ? "" : notice.getTitle();
        if (data.getTopic() != null) {
            text = data.getTopic().getTitle();
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra("sourceData", data);
        activity.startActivity(Intent.createChooser(intent, "转发"));
    }

    /** Forwards attachments of a source (a topic's): their names go to the share chooser. */
    public static void forwardAttachments(Activity activity, int type, SourceData data, java.util.ArrayList<Attachment> attachments) {
        StringBuilder text = new StringBuilder();
        // Writes one attachment name per line. The trim below drops the final newline, so names
        // "a" and "b" give "a\nb", and an empty list sends empty text.
        for (Attachment attachment : attachments) {
            text.append(attachment.getName()).append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
        intent.putExtra("sourceData", data);
        activity.startActivity(Intent.createChooser(intent, "转发"));
    }
}
