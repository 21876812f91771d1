/*
 * Shows a focusable white popup across the screen width, holding the attachment's type, at a
 * distance y from the top of the anchor's window, and returns it so the caller can close it.
 */
package app.mobile.attachment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.attachment.Attachment;

/**
 * A popup over a page's attachment, at the attachment's height on screen.
 */
public class AttachmentViewFactory {
    public static PopupWindow showAttachmentPopup(View anchor, Attachment attachment, int y, Activity activity) {
        TextView view = new TextView(activity);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(30, 20, 30, 20);
        view.setText("附件 " + attachment.getAttachmentType());
        // The final true makes the popup focusable, so it takes key and touch input while it is
        // shown.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Gravity.TOP makes y an offset down from the window's top edge, with x left at 0.
        popup.showAtLocation(anchor, Gravity.TOP, 0, y);
        return popup;
    }
}
