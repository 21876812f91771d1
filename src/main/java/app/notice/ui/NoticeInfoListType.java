package app.notice.ui;

import app.callback.AbstractCallback;

import com.elnoren.mobile.notify.NoticeInfo;

import java.util.ArrayList;

/**
 * Callback typed to ArrayList<NoticeInfo>. It keeps the detail view holder and overrides nothing
 * here.
 */
public class NoticeInfoListType extends AbstractCallback<ArrayList<NoticeInfo>> {
    public final NoticeDetailFragment.ViewHolder holder;

    public NoticeInfoListType(NoticeDetailFragment.ViewHolder holder) {
        this.holder = holder;
    }
}
