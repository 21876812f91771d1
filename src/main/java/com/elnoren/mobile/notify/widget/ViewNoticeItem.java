package com.elnoren.mobile.notify.widget;

import com.elnoren.mobile.notify.NoticeInfo;

/**
 * A notice row of the notice lists (NoticeListAdapter draws it); its actions go to a
 * NoticeItemListener.
 */
public final class ViewNoticeItem {

    private ViewNoticeItem() {
    }

    public interface NoticeItemListener {
        void onNoticeClick(NoticeInfo noticeInfo);

        void onNoticeShare(NoticeInfo noticeInfo);

        void onNoticeEdit(NoticeInfo noticeInfo);

        void onNoticeLongClick(NoticeInfo noticeInfo);

        void onNoticeDelete(NoticeInfo noticeInfo);
    }
}
