package app.push.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnoren.mobile.messagecenter.MessageProfile;
import com.elnoren.mobile.notify.NotifyHistory;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;

import com.elnoren.study.account.AccountManager;

import app.common.json.GsonHolder;
import app.core.activity.ActivityStackManager;
import app.notice.db.NotifyHistoryDbHelper;

/**
 * Shows pushed notices over the screen on top, and builds the intent that opens one.
 */
public class ToolsHost {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static Handler getHandler(ToolsHost host) {
        return host.handler;
    }

    public static void showNotice(ToolsHost host, Context context, String text, MessageProfile profile) {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        host.handler.post(new NoticePopupTask(host, activity, context, text, profile));
    }

    /**
     * The notice screen for the message's sid, or null when the sid is not a notice id.
     */
    public static Intent getNoticeIntent(Activity activity, MessageProfile profile) {
        String sid = profile.getSid();
        if (TextUtils.isEmpty(sid) || !TextUtils.isDigitsOnly(sid)) {
            return null;
        }
        Intent intent = new Intent(activity, NoticeBodyActivity.class);
        intent.putExtra("noticeId", Integer.parseInt(sid));
        intent.putExtra("noticetitle", profile.getCataname());
        return intent;
    }

    /** Keeps a shown message in the signed-in user's notify history (NotifyHistoryActivity). */
    public static void saveHistory(Context context, MessageProfile profile) {
        NotifyHistory history = new NotifyHistory();
        history.setUserId(AccountManager.getInstance().getAccount().getUid());
        history.setTargetType(profile.getTypeid());
        history.setId(profile.getSid());
        history.setJson(GsonHolder.get().toJson(profile));
        history.setUpdateTime(System.currentTimeMillis());
        NotifyHistoryDbHelper helper = new NotifyHistoryDbHelper(context);
        helper.save(history);
        helper.close();
    }
}
