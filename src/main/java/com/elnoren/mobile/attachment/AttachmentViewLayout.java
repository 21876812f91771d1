package com.elnoren.mobile.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The attachments of a topic, one row each. A tap hands the row to the listener (as not
 * removable: the rows shown here are not the user's to take away).
 */
public class AttachmentViewLayout extends LinearLayout {

    public interface OnAttachmentActionListener {
        boolean onAttachmentAction(boolean removable, AttachmentView view);
    }

    private OnAttachmentActionListener listener;

    public AttachmentViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnAttachmentActionListener(OnAttachmentActionListener listener) {
        this.listener = listener;
    }

    public void setAttachments(List<Attachment> attachments) {
        removeAllViews();
        if (attachments != null) {
            for (Attachment attachment : attachments) {
                AttachmentView view = new AttachmentView(getContext(), attachment);
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAttachmentAction(false, view);
                    }
                });
                addView(view);
            }
        }
        setVisibility(getChildCount() == 0 ? GONE : VISIBLE);
    }
}
