/*
 * Shows the reminder channels the server allows on the unread-remind screen, once the background
 * task returns. With result 1 it reads one show flag per channel from the auth info and makes that
 * channel's views visible when the flag is 1. Any other result shows the error message as a toast.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;
import com.fanzhou.to.TData;

public class NoticeSendAuthTask extends AsyncTaskBase {

    public final NoticeUnreadRemindActivity activity;

    public NoticeSendAuthTask(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object object) {
        // The object must be a TData holding NoticeSendAuthInfo; the cast is unchecked, so any
        // other type fails here with ClassCastException.
        TData<NoticeSendAuthInfo> data = (TData<NoticeSendAuthInfo>)object;
        // Only result 1 counts as success.
        if(data.getResult() == 1){
            final NoticeSendAuthInfo authInfo = data.getData();
            // Each flag is compared with 1 alone: 0 or any other value leaves that channel's views
            // as they were, and no view is hidden here.
            final boolean smsRemindSet = authInfo.getShowSmsRemindSet() == 1;
            if(smsRemindSet){
                NoticeUnreadRemindActivity.getSmsLabel(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getSmsSwitch(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getSmsDivider(activity).setVisibility(View.VISIBLE);
            }
            final boolean emailRemindSet = authInfo.getShowEmailRemindSet() == 1;
            if(emailRemindSet){
                NoticeUnreadRemindActivity.getEmailLabel(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getEmailSwitch(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getEmailDivider(activity).setVisibility(View.VISIBLE);
            }

            final boolean voiceRemindSet = authInfo.getShowVoiceRemindSet() == 1;
            if(voiceRemindSet){
                NoticeUnreadRemindActivity.getVoiceLabel(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getVoiceSwitch(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getVoiceDivider(activity).setVisibility(View.VISIBLE);
            }

            final boolean appRemindSet = authInfo.getShowAppRemindSet() == 1;
            if(appRemindSet){
                NoticeUnreadRemindActivity.getAppLabel(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getAppSwitch(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getAppDivider(activity).setVisibility(View.VISIBLE);
            }

            // The wx channel has only a label and a switch; it has no divider to show.
            final boolean wxRemindSet = authInfo.getShowWxRemindSet() == 1;
            if(wxRemindSet){
                NoticeUnreadRemindActivity.getWxLabel(activity).setVisibility(View.VISIBLE);
                NoticeUnreadRemindActivity.getWxSwitch(activity).setVisibility(View.VISIBLE);
            }
        }else{
            ToastUtils.show(activity, data.getErrorMsg());
        }
    }
}
