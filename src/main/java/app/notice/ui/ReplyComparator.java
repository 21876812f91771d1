package app.notice.ui;

import com.elnoren.mobile.group.TopicReply;

import java.util.Comparator;

public class ReplyComparator implements Comparator<TopicReply> {
    public final NoticeDetailActivity host;

    public ReplyComparator(NoticeDetailActivity host) {
        this.host = host;
    }

    // Higher top value first; equal top values are ordered by creation time,
    // ascending when the order setting is 0 and descending otherwise.
    @Override
    public int compare(TopicReply lhs, TopicReply rhs) {
        // The order setting is read on every comparison, so it should stay fixed for the duration
        // of one sort.
        int top1 = lhs.getTop();
        int top2 = rhs.getTop();
        if (top1 == top2) {
            if (NoticeDetailActivity.getReplyOrder(host).getOrders() == 0) {
                return lhs.getCreate_time() > rhs.getCreate_time() ? 1 : (lhs.getCreate_time() < rhs.getCreate_time() ? -1 : 0);
            } else {
                return lhs.getCreate_time() < rhs.getCreate_time() ? 1 : (lhs.getCreate_time() > rhs.getCreate_time() ? -1 : 0);
            }
        }
        // For example, top 2 against top 0 gives -1, so the top-2 reply sorts first.
        return (lhs.getTop() <= rhs.getTop())? 1 : -1;
    }
}
