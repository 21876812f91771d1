/*
 * Inflates the attachment card into itself; bind then shows an AppDownLoadObj's name and sets the
 * click listeners. A tap goes to AppDownloadClickListener with the app. A long press goes to
 * AttachmentLongClickListener, which can reach the dialog built in bind through getDialog or
 * getDialogHelper. The dialog's single item copies the download address to the clipboard.
 */
package com.elnoren.mobile.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.ui.AppDownloadClickListener;
import app.settings.ui.AttachmentLongClickListener;

import com.elnoren.mobile.R;

/**
 * The card of an app attachment: a tap opens its download page, a long press offers to copy
 * the address.
 */
public class ViewAttachmentAppDownload extends LinearLayout {
    /**
     * Null until bind runs; each bind replaces it with a new dialog for the new app.
     */
    private AlertDialog dialog;

    public ViewAttachmentAppDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
        // true attaches the inflated layout as this view's children, so findViewById in bind finds
        // its views.
        LayoutInflater.from(context).inflate(R.layout.view_attachment_app_download, this, true);
    }

    /**
     * app must be non-null: its name is read at once, and the copy item reads its address when
     * tapped.
     */
    public void bind(final AppDownLoadObj app) {
        ((TextView) findViewById(R.id.tv_app_name)).setText(app.getName());
        setOnClickListener(new AppDownloadClickListener(this, app));
        setOnLongClickListener(new AttachmentLongClickListener(this));
        // The dialog is created but not shown; showing it is left to the long-press listener.
        dialog = new AlertDialog.Builder(getContext())
                .setItems(new String[]{getContext().getString(R.string.attachment_copy_link)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The item list has one entry, so which is always 0 and is not checked.
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the address as plain text with the label "url".
                        clipboard.setPrimaryClip(ClipData.newPlainText("url", app.getDownloadUrl()));
                    }
                }).create();
    }

    public static Activity getActivity(ViewAttachmentAppDownload view) {
        // The cast throws ClassCastException unless the view was created with an Activity as its
        // context.
        return (Activity) view.getContext();
    }

    public static AlertDialog getDialog(ViewAttachmentAppDownload view) {
        return view.dialog;
    }

    /**
     * Returns the same dialog as getDialog.
     */
    public static AlertDialog getDialogHelper(ViewAttachmentAppDownload view) {
        return view.dialog;
    }
}
