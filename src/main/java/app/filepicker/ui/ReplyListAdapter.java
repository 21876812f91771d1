package app.filepicker.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

import java.util.List;

import app.common.dialog.ConfirmDialog;

/**
 * The replies under a note: the writer and the text; a tap answers the reply (replyListener), a
 * long press marks the reply and opens its menu (copy, delete). The writer's name, and the name of
 * the one it answers, open their profiles.
 */
public class ReplyListAdapter extends BaseAdapter {

    public interface ReplyListener {
        void onReplyClick(TopicReply reply);
    }

    /** A tap on a reply's writer (ReplyAuthorSpan). */
    public interface OnUserClickListener {
        void onUserClick(String uid, String puid);
    }

    /** A tap on the one a reply answers (ReplyClickSpan). */
    public interface OnReplyToClickListener {
        void onReplyClick(String uid, String puid);
    }

    /** The reply confirmed for deleting. */
    public interface OnDeleteReplyListener {
        void onDeleteReply(TopicReply reply);
    }

    public final Context context;
    public ReplyListener replyListener;
    public OnDeleteReplyListener listener;
    public OnUserClickListener onUserClickListener;
    public OnReplyToClickListener replyClickListener;
    private final NoteDetailFragment fragment;
    private final List<TopicReply> replies;

    public ReplyListAdapter(NoteDetailFragment fragment, List<TopicReply> replies) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.replies = replies;
        this.listener = fragment::deleteReply;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.note_reply_item, parent, false);
        }
        final TopicReply reply = replies.get(position);
        TextView name = view.findViewById(R.id.tvName);
        SpannableStringBuilder names = new SpannableStringBuilder();
        names.append(reply.getCreater_name(), new ReplyAuthorSpan(this, reply), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(reply.getReplyToName())) {
            names.append(context.getString(R.string.note_reply_answers));
            names.append(reply.getReplyToName(), new ReplyClickSpan(this, reply), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        name.setText(names);
        name.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) view.findViewById(R.id.tvContent)).setText(reply.getContent());
        view.setOnClickListener(new TopicReplyClickListener(this, reply));
        // The click that ends a long press is no tap on a name (the spans read the mark that
        // ReplyLongClickListener leaves on the names).
        ReplyLongClickListener longClick = new ReplyLongClickListener(this, reply, null, name, view);
        view.setOnLongClickListener(v -> longClick.onLongClick(name));
        return view;
    }

    private void showReplyMenu(View anchor, TopicReply reply) {
        View menu = LayoutInflater.from(context).inflate(R.layout.note_reply_menu, null);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.btn0).setOnClickListener(new CopyReplyClickListener(this, popup, reply));
        menu.findViewById(R.id.btn1).setOnClickListener(new ReplyDeleteClickListener(this, popup, reply));
        TextView share = menu.findViewById(R.id.btn2);
        share.setText(R.string.note_reply_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(v -> {
            popup.dismiss();
            new ShareCallback(this).onSuccess(reply.getContent());
        });
        View highlight = anchor.findViewById(R.id.highlightView);
        highlight.setVisibility(View.VISIBLE);
        popup.setOnDismissListener(new PopupHideOnDismissListener(this, highlight));
        popup.showAsDropDown(anchor);
    }

    /** The reply menu: the same as a long press on the row. */
    public void showReplyMenu(TopicReply reply, TopicReply quoted, RelativeLayout layout, TextView textView, View anchor) {
        showReplyMenu(anchor, reply);
    }

    /** The reply at position of the bound list is answered, as a tap on its row answers it. */
    public static void selectItem(ReplyListAdapter adapter, List list, int position) {
        if (adapter.replyListener != null) {
            adapter.replyListener.onReplyClick((TopicReply) list.get(position));
        }
    }

    public void deleteReply(TopicReply reply) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(R.string.note_reply_delete_notice);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.note_delete, new ReplyDeleteListener(this, reply));
        dialog.show();
    }
}
