/*
 * Flattens a topic's replies and their second-level replies into one list of text rows, and routes
 * taps and long presses to listeners set by the host. The constructor builds every row once from
 * the replies it is given. getView shows each row as a single TextView and attaches fresh click
 * and long-click objects that carry the adapter, the row and the topic. Those objects can read the
 * host's listeners back through the static accessors.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.group.listener.SubListItemClickListener;
import app.group.listener.SubListLongClickListener;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicReply;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic's replies under it, each followed by its second-level replies ("名字：内容"): a tap opens
 * the topic through the click listener, a long press hands the row's reply and sub-reply to the
 * long-click listener. The tree names no opener.
 */
public class TopicSubListAdapter extends BaseAdapter {
    public interface OnSubTopicClickListener {
        void onSubTopicClick(Topic topic);
    }

    public interface OnSubReplyLongClickListener {
        void onLongClick(TopicReply reply, TopicReply subReply, Topic topic);
    }

    /** The row's reply, and the sub-reply when the row is one. */
    public static class SubListHolder {
        public TopicReply reply;
        public TopicReply subReply;
    }

    private final Context context;
    private final Topic topic;
    /**
     * One entry per shown row; a sub-reply row keeps its parent reply as well.
     */
    private final List<SubListHolder> rows = new ArrayList<>();
    private OnSubTopicClickListener listener;
    private OnSubReplyLongClickListener longClickListener;

    public TopicSubListAdapter(Context context, Topic topic, List<TopicReply> replies) {
        this.context = context;
        this.topic = topic;
        // Example: reply A with sub-replies a1 and a2, then reply B with none, gives rows A, A/a1,
        // A/a2, B at positions 0 to 3. A reply whose second_data is null adds only its own row.
        for (TopicReply reply : replies) {
            rows.add(row(reply, null));
            if (reply.getSecond_data() != null) {
                for (TopicReply sub : reply.getSecond_data()) {
                    rows.add(row(reply, sub));
                }
            }
        }
    }

    private static SubListHolder row(TopicReply reply, TopicReply subReply) {
        SubListHolder holder = new SubListHolder();
        holder.reply = reply;
        holder.subReply = subReply;
        return holder;
    }

    public void setOnSubTopicClickListener(OnSubTopicClickListener listener) {
        this.listener = listener;
    }

    public void setOnSubReplyLongClickListener(OnSubReplyLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Gives code outside the adapter the listener currently set; it is null until the matching
     * setter runs.
     */
    public static OnSubTopicClickListener listener(TopicSubListAdapter adapter) {
        return adapter.listener;
    }

    public static OnSubReplyLongClickListener longClickListener(TopicSubListAdapter adapter) {
        return adapter.longClickListener;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public SubListHolder getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; rows changes only in the constructor, so ids stay fixed
        // for the adapter's life.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is replaced by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        SubListHolder holder = rows.get(position);
        // A sub-reply row shows the sub-reply, indented by four spaces. Null content shows as
        // empty text after the name.
        TopicReply shown = holder.subReply != null ? holder.subReply : holder.reply;
        view.setText((holder.subReply != null ? "    " : "") + shown.getCreater_name() + "：" + (shown.getContent() == null ? "" : shown.getContent()));
        view.setOnClickListener(new SubListItemClickListener(this, topic));
        view.setOnLongClickListener(new SubListLongClickListener(this, holder, topic));
        return view;
    }
}
