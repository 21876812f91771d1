/*
 * Binds a list of comments to rows that each show a name, the content followed by a clickable
 * topic link, and a reply count. Taps go to CommentClickableSpan, CommentStatusClick and
 * CommentClickListener. These reach the listeners and the activity through the static getters and
 * call setSelectedHolder to highlight a row. The highlight is tracked by both the bound holder and
 * its position, so it survives recycling while rows scroll.
 */
package app.group.listener;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.CommentValudateBean;

import java.util.List;

/**
 * A topic's comments: the writer, the text with a link to the topic (CommentClickableSpan), and
 * how many replies a comment has; a tap on a comment (CommentClickListener) or on its replies
 * (CommentStatusClick) goes to the listeners.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    public interface CommentListener {
        void onCommentAction(CommentValudateBean comment, int position);
    }

    public interface StatusListener {
        void onStatusClick(CommentValudateBean comment);
    }

    /**
     * Caches the three text views of a row so they are looked up once for each holder.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView contentView;
        final TextView statusView;

        CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvCommentName);
            contentView = itemView.findViewById(R.id.tvCommentContent);
            statusView = itemView.findViewById(R.id.tvCommentStatus);
        }
    }

    private final Activity activity;
    private final List<CommentValudateBean> comments;
    private CommentListener listener;
    private StatusListener statusListener;
    private CommentViewHolder selectedHolder;
    /**
     * NO_POSITION means no row is highlighted, which is the case until the first tap.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CommentAdapter(Activity activity, List<CommentValudateBean> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentValudateBean comment = comments.get(position);
        holder.nameView.setText(comment.getName());
        // A null content becomes an empty string. A space always separates the content from the
        // link text.
        SpannableStringBuilder content = new SpannableStringBuilder(comment.getContent() == null ? "" : comment.getContent()).append(" ");
        // The span starts after the space. For content "Hi", the text is "Hi " and start is 3.
        int start = content.length();
        content.append(activity.getString(R.string.folder_comment_topic));
        // Only the appended topic text is clickable. It runs from start to the new end of the
        // text.
        content.setSpan(new CommentClickableSpan(this, comment), start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.contentView.setText(content);
        // Without LinkMovementMethod, taps on the ClickableSpan would not be delivered.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A status of 0 or less shows an empty string. A positive status is formatted into the
        // replies string.
        holder.statusView.setText(comment.getStatus() > 0 ? activity.getString(R.string.folder_comment_replies, comment.getStatus()) : "");
        holder.statusView.setOnClickListener(new CommentStatusClick(this, comment));
        holder.itemView.setOnClickListener(new CommentClickListener(this, holder, comment));
        // Both branches set the background because holders are recycled. A reused holder would
        // otherwise keep another row's highlight.
        if (position == selectedPosition) {
            // Points the selection at whichever holder now shows the selected position, so the
            // next tap clears the right view.
            selectedHolder = holder;
            holder.itemView.setBackgroundColor(0xFFF0F6FF);
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static CommentListener getListener(CommentAdapter adapter) {
        return adapter.listener;
    }

    public static StatusListener getStatusListener(CommentAdapter adapter) {
        return adapter.statusListener;
    }

    /** The tapped comment stays marked. */
    public static void setSelectedHolder(CommentAdapter adapter, CommentViewHolder holder) {
        // Clears the previous highlight before marking the new row, so at most one row is
        // highlighted at a time.
        if (adapter.selectedHolder != null) {
            adapter.selectedHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        adapter.selectedHolder = holder;
        adapter.selectedPosition = holder.getAdapterPosition();
        holder.itemView.setBackgroundColor(0xFFF0F6FF);
    }

    public static Activity getActivity(CommentAdapter adapter) {
        return adapter.activity;
    }
}
