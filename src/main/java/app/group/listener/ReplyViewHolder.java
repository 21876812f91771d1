package app.group.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

/**
 * A reply row of the topic page: a tap answers the reply (callback, ReplyClickListener), its
 * praise mark praises it (actionCallback, ReplyPraiseClickListener) and a long press opens its
 * menu (ReplyLongClickListener). While a row's panel is expanded, a tap on the praise mark only
 * collapses it.
 */
public class ReplyViewHolder extends RecyclerView.ViewHolder {

    public interface Callback {
        void onReplyClick(TopicReply reply);
    }

    public interface ActionCallback {
        void onReplyPraise(TopicReply reply);

        void onReplyMenu(TopicReply reply, TopicReply subReply, View container);
    }

    public Callback callback;
    public ActionCallback actionCallback;
    private boolean praiseExpanded;

    public ReplyViewHolder(View itemView) {
        super(itemView);
    }

    public static boolean isPraiseExpanded(ReplyViewHolder holder) {
        return holder.praiseExpanded;
    }

    public static void setPraiseExpanded(ReplyViewHolder holder, boolean expanded) {
        holder.praiseExpanded = expanded;
    }

    public void showReplyMenu(TopicReply reply, TopicReply subReply, View container, TextView contentView, View footerView) {
        actionCallback.onReplyMenu(reply, subReply, container);
    }
}
