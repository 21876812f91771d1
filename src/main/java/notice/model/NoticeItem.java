/*
 * Pairs a NoticeInfo with an integer kind and, optionally, a folder, a sort order, and unread and
 * reply counts. The two-argument constructor leaves folders null and the three counts at zero, so
 * readers must not assume they are filled. Neither constructor checks kind against TYPE_1 to
 * TYPE_4.
 */
package notice.model;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;

public class NoticeItem {
    /**
     * These are plain ints 1 to 4. Since nothing restricts kind, it may still hold any other
     * value.
     */
    public static final int TYPE_1 = 1, TYPE_2 = 2, TYPE_3 = 3, TYPE_4 = 4;

    public Folders folders;
    public NoticeInfo noticeInfo;
    public int sortOrder;
    public int unreadCount;
    public int replyCount;
    public int kind;

    public NoticeItem(NoticeInfo noticeInfo, int kind) {
        this.noticeInfo = noticeInfo;
        this.kind = kind;
    }

    public NoticeItem(NoticeInfo noticeInfo, Folders folders, int sortOrder, int unreadCount, int replyCount, int kind) {
        this.folders = folders;
        this.noticeInfo = noticeInfo;
        this.sortOrder = sortOrder;
        this.unreadCount = unreadCount;
        this.replyCount = replyCount;
        this.kind = kind;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public Folders getFolders() {
        return folders;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getKind() {
        return kind;
    }
}
