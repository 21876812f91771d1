/*
 * Marks one email as read, first in the local database and then on the mail server. Each outcome
 * is reported to the detail screen's handler as a MSG_READ_EMAIL message, with arg1 set to 1 for
 * success or 0 for failure. A failure message carries a FailedQueueInfo that describes the failed
 * operation. Any exception, local or remote, takes the failure path.
 */
package app.email.listener;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import com.elnoren.email.enums.FailedOptionType;

import javax.mail.Flags;

import app.email.constant.GlobalConstant;
import app.email.util.AppLog;

public class MarkReadTask implements Runnable{

    private final EmailDetailActivity activity;

    private final Email email;

    public MarkReadTask(EmailDetailActivity activity, Email email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            // 标记为已读
            EmailDetailActivity.getEmailDao(activity).updateReadState(email, 1);
            // The success message is sent as soon as the local update is done and before the
            // server call, so a later server failure sends a second message, this one with arg1 0.
            Message msg = EmailDetailActivity.getDetailHandler(activity).obtainMessage(
                    GlobalConstant.MSG_READ_EMAIL);
            msg.arg1 = 1;
            msg.sendToTarget();
            // Server上标记已读
            if (TextUtils.isEmpty(email.getMsgUID())) {
                EmailDetailActivity.getMailHelper(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                        email.getMessageNum(), Flags.Flag.SEEN);
            } else {
                EmailDetailActivity.getMailHelper(activity).setFlag(EmailDetailActivity.getFolderName(activity),
                        Long.valueOf(email.getMsgUID()).longValue(), Flags.Flag.SEEN);
            }
        } catch (Exception e) {
            AppLog.error("EmailDetailActivity", Log.getStackTraceString(e));
            // 添加在失败队列里面
            FailedQueueInfo info = EmailDetailActivity.createFailedQueueInfo(activity, email,
                    FailedOptionType.READ.getType());
            // optParam1 keeps the folder name, so the failed entry records which folder the email
            // belongs to.
            info.setOptParam1(EmailDetailActivity.getFolderName(activity));
            info.setType(1);
            // The fail time is the epoch time in milliseconds at the moment of failure.
            info.setFailTime(System.currentTimeMillis());
            Message msg = EmailDetailActivity.getDetailHandler(activity)
                    .obtainMessage(GlobalConstant.MSG_READ_EMAIL);
            msg.arg1 = 0;
            // The failure info travels in obj, so the handler receives it together with the 0 in
            // arg1.
            msg.obj = info;
            msg.sendToTarget();
        }
    }
}
