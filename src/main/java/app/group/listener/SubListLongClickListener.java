/*
 * On a long press of a sub-list row, hands the holder's reply and sub-reply plus the row's Topic
 * to the adapter's long-click listener.
 */
package app.group.listener;

import android.view.View;

import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class SubListLongClickListener implements View.OnLongClickListener {

    public final TopicSubListAdapter adapter;
    public final TopicSubListAdapter.SubListHolder holder;
    public final Topic topic;

    public SubListLongClickListener(TopicSubListAdapter adapter, TopicSubListAdapter.SubListHolder holder, Topic topic) {
        this.adapter = adapter;
        this.holder = holder;
        this.topic = topic;
    }

    @Override
    public boolean onLongClick(View v) {
        if (TopicSubListAdapter.longClickListener(adapter) != null) {
            // reply and subReply are read from the holder at press time, so they reflect its
            // latest binding.
            TopicSubListAdapter.longClickListener(adapter).onLongClick(holder.reply, holder.subReply, topic);
            // Returns true only when a listener took the press; false leaves it unhandled.
            return true;
        }
        return false;
    }
}
