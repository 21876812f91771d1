/*
 * Listens for notice changes and, only when the changed id equals the owner activity's notice id,
 * asks NoticeDetailActivity to load that notice again; other ids are ignored.
 */
package app.notice.ui;

import app.core.feature.listener.NoticeEventListener;

/**
 * Reloads the open notice when it changes elsewhere.
 */
public class NoticeEventHandler implements NoticeEventListener {
    public final NoticeDetailActivity owner;

    public NoticeEventHandler(NoticeDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onNoticeChanged(int noticeId) {
        if (noticeId == NoticeDetailActivity.getNoticeId(owner)) {
            NoticeDetailActivity.loadNoticeDetail(owner);
        }
    }
}
