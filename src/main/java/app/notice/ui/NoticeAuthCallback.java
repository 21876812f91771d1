/*
 * Handles the finished notice-send permission request for CreateNoticeActivity2. On result 1 it
 * shows the reminder-settings view if at least one of the five reminder channels is offered, and
 * hides it if none is. Any other result shows the returned error message as a toast.
 */
package app.notice.ui;

import app.common.task.AsyncTaskBase;
import app.base.util.ToastUtils;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.fanzhou.to.TData;

public class NoticeAuthCallback extends AsyncTaskBase {
    public final CreateNoticeActivity2 activity;

    public NoticeAuthCallback(CreateNoticeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object o) {
        // The task result is cast straight to TData, so the task must deliver one.
        TData dataInfo = (TData) o;
        if (dataInfo.getResult() == 1) {
            NoticeSendAuthInfo authInfo = (NoticeSendAuthInfo) dataInfo.getData();
            // Hidden only when every flag is 0; a single nonzero flag, such as SMS, makes the view
            // visible.
            if (authInfo.getShowEmailRemindSet() == 0
                    && authInfo.getShowSmsRemindSet() == 0
                    && authInfo.getShowVoiceRemindSet() == 0
                    && authInfo.getShowAppRemindSet() == 0
                    && authInfo.getShowWxRemindSet() == 0) {
                CreateNoticeActivity2.getRemindSetView(activity).setVisibility(View.GONE);
            } else {
                CreateNoticeActivity2.getRemindSetView(activity).setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.show(activity.context, dataInfo.getErrorMsg());
        }
    }
}
