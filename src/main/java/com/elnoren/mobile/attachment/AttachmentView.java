/*
 * Renders one attachment as a padded text row showing its name, and keeps the attachment for
 * whoever handles a tap on the row.
 */
package com.elnoren.mobile.attachment;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One attachment as a row: its name.
 */
public class AttachmentView extends TextView {
    private final Attachment attachment;

    public AttachmentView(Context context, Attachment attachment) {
        super(context);
        this.attachment = attachment;
        setText(attachment.getName());
        setTextColor(0xFF0099FF);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, for example 24 px at density 3.0.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
