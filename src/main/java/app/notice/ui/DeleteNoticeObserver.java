/*
 * Handles the server's reply to deleting a notice from the browse screen. On success it removes
 * the notice from the cache, the list and the screen, and shows a toast.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TData;

public class DeleteNoticeObserver implements Observer<Resource2<TData<NoticeInfo>>> {
    public final NoticeBrowseActivity host;
    public final NoticeInfo notice;

    public DeleteNoticeObserver(NoticeBrowseActivity host, NoticeInfo notice) {
        this.host = host;
        this.notice = notice;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeInfo>> resource) {
        NoticeBrowseActivity.getLoadingMask(host).setVisibility(View.GONE);
        NoticeBrowseActivity.updateItemStatus(host, notice, 0);
        if (resource.isSuccess()) {
            TData<NoticeInfo> tData = resource.data;
            if (tData != null) {
                // A result of 1 is the success branch: the cache entry keyed by uu_id is deleted,
                // then the list is changed before the adapter is notified and the empty view is
                // refreshed.
                if (tData.getResult() == 1) {
                    NoticeBrowseActivity.getNoticeCache(host).delete(notice.getUu_id());
                    NoticeBrowseActivity.getNoticeList(host).remove(notice);
                    NoticeBrowseActivity.getNoticeAdapter(host).notifyDataSetChanged();
                    NoticeBrowseActivity.updateEmptyView(host);
                    ToastUtils.show(NoticeBrowseActivity.getActivity(host), tData.getMsg());

                } else {
                    ToastUtils.show(NoticeBrowseActivity.getActivity(host), tData.getErrorMsg());
                }
            }
        }
    }
}
