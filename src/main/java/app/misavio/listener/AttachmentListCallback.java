/*
 * Captures the generic type List<Attachment> through a Gson TypeToken subclass, and keeps the
 * owning fragment alongside it.
 */
package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

public class AttachmentListCallback extends com.google.gson.reflect.TypeToken<List<Attachment>> {
    public final ExpandableListFragment owner;

    public AttachmentListCallback(ExpandableListFragment owner) {
        this.owner = owner;
    }
}
