/*
 * Inflates view_attachment_user_info into itself. bind writes the user's name and installs a
 * ForwardUserClickListener for the info and an AttachmentLongClickListener for this view. The host
 * registers its long-press handler with the setter, and the static getters let those listener
 * classes reach the host context and that handler.
 */
package com.elnoren.mobile.main.branch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.group.ui.AttachmentLongClickListener;
import app.group.ui.ForwardUserClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.UserForwordInfo;

/**
 * The card of a forwarded user: a tap opens the user's page, a long press goes to the card's
 * long-click listener.
 */
public class ViewAttachmentUserInfo extends LinearLayout {

    public interface OnAttachmentLongClickListener {
        void onAttachmentLongClick();
    }

    /**
     * Null until setOnAttachmentLongClickListener is called.
     */
    private OnAttachmentLongClickListener longClickListener;

    public ViewAttachmentUserInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_attachment_user_info, this, true);
    }

    public void bind(UserForwordInfo info) {
        ((TextView) findViewById(R.id.tvForwardUserName)).setText(info.getName());
        // Each bind replaces both listeners, so a reused card acts only on the latest info.
        setOnClickListener(new ForwardUserClickListener(this, info));
        setOnLongClickListener(new AttachmentLongClickListener(this));
    }

    public void setOnAttachmentLongClickListener(OnAttachmentLongClickListener listener) {
        longClickListener = listener;
    }

    public static Context getHostContext(ViewAttachmentUserInfo view) {
        return view.getContext();
    }

    public static OnAttachmentLongClickListener getLongClickListener(ViewAttachmentUserInfo view) {
        return view.longClickListener;
    }

    /**
     * Returns the same field as getLongClickListener.
     */
    public static OnAttachmentLongClickListener getLongClickHandler(ViewAttachmentUserInfo view) {
        return view.longClickListener;
    }
}
