/*
 * Subclassing Gson's TypeToken captures ArrayList<Attachment> as a runtime generic type for
 * deserializing attachment lists; the NoticeInfo is only stored alongside it.
 */
package app.notice.select;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.notify.NoticeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AttachmentListLoader extends TypeToken<ArrayList<Attachment>> {
    public final NoticeInfo notice;

    public AttachmentListLoader(NoticeInfo notice) {
        this.notice = notice;
    }
}
