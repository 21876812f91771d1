/*
 * Handles the server reply for a notice on the detail screen. On success it updates the held
 * notice, returns it to the caller and closes the screen.
 */
package app.notice.ui;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import reader.epub.ui.Resource2;
import app.base.util.ToastUtils;

import com.elnoren.mobile.notify.NoticeInfo;
import com.fanzhou.to.TData;

public class NoticeInfoObserver implements Observer<Resource2<TData<NoticeInfo>>> {

    public final NoticeDetailActivity owner;

    public NoticeInfoObserver(NoticeDetailActivity activity) {
        owner = activity;
    }


    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeInfo>> tDataResource) {
        // The loading view is hidden before the outcome is checked, so failed or empty replies
        // also end the spinner. They show nothing else.
        NoticeDetailActivity.getLoadingView(owner).setVisibility(View.GONE);
        if (tDataResource.isSuccess()) {
            TData<NoticeInfo> tData = tDataResource.data;
            if (tData != null) {
                // Result 1 marks the held notice with status 1. It takes the server's logo only
                // when one is present and non-empty, so an empty logo keeps the existing one.
                if (tData.getResult() == 1) {
                    NoticeInfo noticeInfo = tData.getData();
                    NoticeDetailActivity.getNotice(owner).setStatus(1);
                    if (noticeInfo != null && !TextUtils.isEmpty(noticeInfo.getLogo())) {
                        NoticeDetailActivity.getNotice(owner).setLogo(noticeInfo.getLogo());
                    }
                    Intent intent = new Intent();
                    // The updated notice goes back as the "notice" extra with RESULT_OK. The toast
                    // is shown after finish() and uses the finishing activity as its context.
                    intent.putExtra("notice", NoticeDetailActivity.getNotice(owner));
                    NoticeDetailActivity.getHostActivity(owner).setResult(Activity.RESULT_OK, intent);
                    NoticeDetailActivity.getHostActivity(owner).finish();
                    ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), tData.getMsg());
                } else {
                    ToastUtils.show(NoticeDetailActivity.getHostActivity(owner), tData.getErrorMsg());
                }
            }
        }
    }
}
