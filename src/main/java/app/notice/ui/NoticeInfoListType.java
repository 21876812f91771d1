/*
 * Callback type bound to a list of NoticeInfo and tied to a NoticeDetailActivity; it only holds
 * that activity.
 */
package app.notice.ui;

import app.callback.AbstractCallback;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.ArrayList;

public class NoticeInfoListType extends AbstractCallback<ArrayList<NoticeInfo>> {
    public final NoticeDetailActivity holder;

    public NoticeInfoListType(NoticeDetailActivity holder) {
        this.holder = holder;
    }
}
