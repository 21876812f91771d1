/*
 * Sorts topic replies so that pinned replies, those with a nonzero top value, come first. Unpinned
 * replies are sorted by creation time in the direction set by the owner's current reply order.
 */
package app.filepicker.ui;

import com.elnoren.mobile.group.TopicReply;

import java.util.Comparator;

public class ReplyOrderComparator implements Comparator<TopicReply> {
    public final NoteDetailFragment owner;

    public ReplyOrderComparator(NoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(TopicReply lhs, TopicReply rhs) {
        // Equal top values of 0 mean both replies are unpinned, so the order is decided by
        // creation time.
        if (lhs.getTop() == rhs.getTop() && lhs.getTop() == 0) {//不是置顶回复
            // An orders value of 0 gives oldest first. For example, times 100 and 200 return -1,
            // so 100 sorts first. Any other orders value reverses this and returns 1.
            if (NoteDetailFragment.getReplyOrder(owner).getOrders() == 0) {//升序
                if (lhs.getCreate_time() > rhs.getCreate_time()) {
                    return 1;
                } else if (lhs.getCreate_time() < rhs.getCreate_time()) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                if (lhs.getCreate_time() < rhs.getCreate_time()) {
                    return 1;
                } else if (lhs.getCreate_time() > rhs.getCreate_time()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        } else {
            // Otherwise the higher top value sorts first, so top 1 comes before top 0. Two equal
            // nonzero tops compare as 0 whatever their times are.
            if (lhs.getTop() > rhs.getTop()) {
                return -1;
            } else if (lhs.getTop() < rhs.getTop()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
