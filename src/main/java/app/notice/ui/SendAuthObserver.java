/*
 * Reads the notice-sending permission settings and posts a SelectionState for index 1 on the
 * default EventBus. The flag is false when all five reminder show flags (email, SMS, voice, app,
 * WeChat) are 0, and true when any is not. States other than success and a null payload do
 * nothing. A result other than 1 shows the server's error message.
 */
package app.notice.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeEditorActivity;
import com.fanzhou.to.TData;

import org.greenrobot.eventbus.EventBus;

import notice.model.SelectionState;
import app.base.util.ToastUtils;
import reader.epub.ui.Resource2;

/**
 * 发布通知的权限配置
 */
public class SendAuthObserver implements Observer<Resource2<TData<NoticeSendAuthInfo>>> {
    public final CreateNoticeEditorActivity activity;

    public SendAuthObserver(CreateNoticeEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<TData<NoticeSendAuthInfo>> observable) {
        if (observable.isSuccess()) {
            TData<NoticeSendAuthInfo> response = observable.data;
            if (response == null) {
                return;
            }

            if (response.getResult() == 1) {
                NoticeSendAuthInfo authInfo = response.getData();
                // Every flag must be 0 for false. For example, SMS at 1 with the rest at 0 takes
                // the else branch and posts true.
                if (authInfo.getShowEmailRemindSet() == 0                           //邮件提醒设置开关
                        && authInfo.getShowSmsRemindSet() == 0                   //短信提醒设置开关
                        && authInfo.getShowVoiceRemindSet() == 0                 //电话提醒设置开关
                        && authInfo.getShowAppRemindSet() == 0                   //APP提醒设置开关
                        && authInfo.getShowWxRemindSet() == 0) {                 //微信提醒设置开关
                    EventBus.getDefault().post(new SelectionState(1, false));
                } else {
                    EventBus.getDefault().post(new SelectionState(1, true));
                }
            } else {
                // A failed result posts no event, so listeners keep their previous selection
                // state.
                ToastUtils.show(activity, response.getErrorMsg());
            }
        }
    }
}
