package app.filepicker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

import java.util.List;

/**
 * The replies under a note: the writer and the text; a tap answers the reply (replyListener), a
 * long press marks the reply and opens its menu (copy, delete).
 */
public class ReplyListAdapter extends BaseAdapter {

    public interface ReplyListener {
        void onReplyClick(TopicReply reply);
    }

    public final Context context;
    public ReplyListener replyListener;
    private final NoteDetailFragment fragment;
    private final List<TopicReply> replies;

    public ReplyListAdapter(NoteDetailFragment fragment, List<TopicReply> replies) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.replies = replies;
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
        ((TextView) view.findViewById(R.id.tvName)).setText(reply.getCreater_name());
        ((TextView) view.findViewById(R.id.tvContent)).setText(reply.getContent());
        view.setOnClickListener(new ReplyItemClickListener(this, reply));
        view.setOnLongClickListener(v -> {
            showReplyMenu(v, reply);
            return true;
        });
        return view;
    }

    private void showReplyMenu(View anchor, TopicReply reply) {
        View menu = LayoutInflater.from(context).inflate(R.layout.note_reply_menu, null);
        PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.findViewById(R.id.btn0).setOnClickListener(new CopyReplyClickListener(this, popup, reply));
        menu.findViewById(R.id.btn1).setOnClickListener(new ReplyDeleteClickListener(this, popup, reply));
        View highlight = anchor.findViewById(R.id.highlightView);
        highlight.setVisibility(View.VISIBLE);
        popup.setOnDismissListener(new PopupHideOnDismissListener(this, highlight));
        popup.showAsDropDown(anchor);
    }

    public void deleteReply(TopicReply reply) {
        fragment.deleteReply(reply);
    }
}
