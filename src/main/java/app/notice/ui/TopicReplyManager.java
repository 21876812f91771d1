/*
 * Builds a focusable popup of text actions for one reply. Each action's listener gets this
 * manager, the window and the reply, so it can close the window and act on that reply. Removal
 * goes through removeReply, which shows a confirmation whose positive button hands the removal
 * listener to ConfirmDeleteListener. Callback is the screen holding the replies; onReplyListener
 * starts as its replyTo, and replyHandler stays null until a caller assigns it.
 */
package app.notice.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

import app.common.dialog.ConfirmDialog;

/**
 * The actions on one reply of a topic or a notice, offered in a popup over the reply: copy its
 * text, reply to it, and remove it (after confirming) when the user may.
 */
public class TopicReplyManager {
    public final Activity activity;
    public final Callback callback;
    public OnReplyListener onReplyListener;
    public ReplyHandler replyHandler;

    public TopicReplyManager(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
        // By default a reply-to-reply goes to callback.replyTo; the field is public and can be
        // replaced.
        this.onReplyListener = callback::replyTo;
    }

    public static Activity getActivity(TopicReplyManager manager) {
        return manager.activity;
    }

    public PopupWindow show(View anchor, TopicReply reply, boolean canRemove) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.parseColor("#333333"));
        PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, even a transparent one, lets the focusable popup close on an
        // outside touch, while the layout's own color stays visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addAction(layout, "复制", new CopyReplyClickListener(this, window, reply));
        addAction(layout, "回复", new ReplyActionClickListener(this, window, reply));
        // Without canRemove the popup holds only the copy and reply actions.
        if (canRemove) {
            addAction(layout, "删除", new ReplyRemoveClickListener(this, window, reply));
        }
        // Centered in the anchor's window rather than placed at the anchor itself; the anchor only
        // supplies the window.
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        return window;
    }

    private void addAction(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // Padding is in pixels, so the rows' size varies with screen density.
        view.setPadding(30, 20, 30, 20);
        view.setOnClickListener(listener);
        layout.addView(view);
    }

    public void removeReply(ReplyRemoveClickListener remove) {
        new ConfirmDialog(activity).setMessage("删除这条评论吗？")
                .setPositiveButton("删除", new ConfirmDeleteListener(remove))
                .setNegativeButton("取消", null)
                .show();
    }

    /** The screen that holds the replies. */
    public interface Callback {
        void toggleReplyTop(TopicReply reply);

        void deleteReply(TopicReply reply);

        void replyTo(TopicReply reply);
    }

    public interface OnReplyListener {
        void onReplyReply(TopicReply reply);
    }

    public interface ReplyHandler {
        void reply(TopicReply targetReply, int replyId);
    }
}
