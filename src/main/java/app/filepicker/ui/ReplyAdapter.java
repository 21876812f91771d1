/*
 * Binds TopicReply objects to recycler rows built from note_reply_item, setting each row's name
 * and content text from the reply at that position.
 */
package app.filepicker.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.TopicReply;

import java.util.List;

/**
 * A note's replies in a recycler list: the writer and the text of each (ItemViewHolder).
 */
public class ReplyAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private final List<TopicReply> replies;

    /**
     * Holds the caller's list itself, so later changes to it show only after the adapter is
     * notified.
     */
    public ReplyAdapter(List<TopicReply> replies) {
        this.replies = replies;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.note_reply_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The row's views are looked up with findViewById on every bind, since the holder's own
        // fields are not used here.
        TopicReply reply = replies.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(reply.getCreater_name());
        ((TextView) holder.itemView.findViewById(R.id.tvContent)).setText(reply.getContent());
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }
}
