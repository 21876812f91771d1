package app.filepicker.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteText;
import com.selnevio.garvotor.activity.WebPageActivity;

import java.util.HashMap;
import java.util.Map;

import app.base.util.ToastUtils;
import app.main.feature.note.NoteImageCallback;
import app.richtext.LinkClickHelper;

/**
 * A reply's text pieces as they are shown: their web addresses open in the web viewer, a long
 * press on one offers to copy it (ReplyCallbackAdapter); a tap elsewhere on a piece tells the
 * listener (NoteTextClickListener), but not the tap that hit a link.
 */
public class ReplyFragment {
    private final Context context;
    private NoteImageCallback listener;
    private boolean suppressed;
    private final Map<String, Integer> positions = new HashMap<>();

    public ReplyFragment(Context context) {
        this.context = context;
    }

    public void setListener(NoteImageCallback listener) {
        this.listener = listener;
    }

    /** A piece held long offers to copy or delete it (ReplyActionCallback); on a link, to copy the link. */
    public void bindText(TextView view, NoteText text, int position) {
        view.setText(text.getText());
        positions.put(text.getText(), position);
        view.setOnLongClickListener(v -> {
            positions.put(text.getText(), position);
            ActionHelper.show(context, context.getString(R.string.note_reply_copy), context.getString(R.string.note_delete),
                    new ReplyActionCallback(this, text.getText()));
            return true;
        });
        LinkClickHelper.linkify(view, new ReplyCallbackAdapter(this, view));
        view.setOnClickListener(new NoteTextClickListener(this, text, position));
    }

    public void showReply(String link) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("url", link.startsWith("http") ? link : "http://" + link);
        intent.putExtra("title", link);
        context.startActivity(intent);
    }

    /** The menu of a link held long: copy it. */
    public void showReplyWithView(String link, View anchor) {
        TextView copy = new TextView(context);
        copy.setText(R.string.note_reply_copy);
        PopupWindow popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        copy.setOnClickListener(v -> {
            popup.dismiss();
            copyText(this, link);
        });
        popup.showAsDropDown(anchor);
    }

    public static void copyText(ReplyFragment fragment, String text) {
        ClipboardManager clipboard = (ClipboardManager) fragment.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("reply", text));
        ToastUtils.show(fragment.context, R.string.note_copied);
    }

    /** The piece's deletion goes to the listener, by the piece's position. */
    public static void deleteReply(ReplyFragment fragment, String text) {
        Integer position = fragment.positions.get(text);
        if (fragment.listener != null && position != null) {
            fragment.listener.onDeleteClick(position);
        }
    }

    public static boolean isSuppressed(ReplyFragment fragment) {
        return fragment.suppressed;
    }

    public static void setSuppressed(ReplyFragment fragment, boolean suppressed) {
        fragment.suppressed = suppressed;
    }

    public static NoteImageCallback getListener(ReplyFragment fragment) {
        return fragment.listener;
    }
}
