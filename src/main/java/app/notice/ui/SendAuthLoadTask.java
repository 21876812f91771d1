/*
 * Sets the visibility of NoticeUnreadersFragment's read layout from the send-permission data
 * loaded in the background. A result code other than 1 shows the error message as a toast and
 * leaves the layout unchanged.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.fanzhou.to.TData;

public class SendAuthLoadTask extends AsyncTaskBase {
    public final NoticeUnreadersFragment owner;

    public SendAuthLoadTask(NoticeUnreadersFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
        // The background work must produce a TData of NoticeSendAuthInfo for this cast to hold.
        TData<NoticeSendAuthInfo> data = (TData<NoticeSendAuthInfo>) result;
        if (data.getResult() == 1) {
            NoticeSendAuthInfo sendAuthInfo = data.getData();
            int showEmail = sendAuthInfo.getShowEmailRemindSet();
            int showSms = sendAuthInfo.getShowSmsRemindSet();
            int showVoice = sendAuthInfo.getShowVoiceRemindSet();
            int showApp = sendAuthInfo.getShowAppRemindSet();
            int showWx = sendAuthInfo.getShowWxRemindSet();

            // When all five show-remind flags are 0, no remind option is available, so the layout
            // is hidden whatever the notice's state.
            if (showEmail == 0 && showSms == 0 && showVoice == 0 && showApp == 0 && showWx == 0) {
                NoticeUnreadersFragment.getReadLayout(owner).setVisibility(View.GONE);
            } else {
                // A sourceType above 4002 returns without changing visibility, so the layout keeps
                // its current state.
                if (NoticeUnreadersFragment.getNotice(owner).getSourceType() > 4002) {
                    return;
                }
                // 判断提醒未阅读的人的展示逻辑
                if (NoticeUnreadersFragment.getNotice(owner).getSend_sign() == 1 &&
                        NoticeUnreadersFragment.getNotice(owner).getStatus() !=
                                1) {
                    // The layout is shown only when send_sign is 1, status is not 1 and some
                    // recipients have not read the notice. For example, count_read 3 of count_all
                    // 10 shows it, while 10 of 10 hides it.
                    if (NoticeUnreadersFragment.getNotice(owner).getCount_read() == NoticeUnreadersFragment.getNotice(owner).getCount_all()) {
                        NoticeUnreadersFragment.getReadLayout(owner).setVisibility(View.GONE);
                    } else {
                        NoticeUnreadersFragment.getReadLayout(owner).setVisibility(View.VISIBLE);
                    }
                } else {
                    NoticeUnreadersFragment.getReadLayout(owner).setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.show(owner.getContext(), data.getErrorMsg());
        }
    }

}
