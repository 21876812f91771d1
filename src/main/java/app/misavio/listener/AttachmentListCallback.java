package app.misavio.listener;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * Holds the owning ExpandableListFragment and adds no overrides.
 */
public class AttachmentListCallback extends a.p.a.c.a_2<List<Attachment>> {
    public final ExpandableListFragment owner;

    public AttachmentListCallback(ExpandableListFragment owner) {
        this.owner = owner;
    }
}
