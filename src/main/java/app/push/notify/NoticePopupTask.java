/*
 * Runnable that shows a pushed notice as a confirm dialog on the given activity. On the splash
 * screen it reposts itself as a ShowNoticeTask through the host's handler. Elsewhere it records
 * the profile in history and shows the profile's description. The dialog's positive button goes to
 * NoticeDialogOkListener.
 */
package app.push.notify;

import android.app.Activity;
import android.content.Context;

import com.elnoren.mobile.R;
import com.elnoren.mobile.activity.SplashActivity;
import com.elnoren.mobile.messagecenter.MessageProfile;

import app.common.util.StringUtils;
import app.common.dialog.ConfirmDialog;

public class NoticePopupTask implements Runnable {
    public final ToolsHost host;
    public final Activity activity;
    public final Context context;
    public final String text;
    public final MessageProfile profile;

    public NoticePopupTask(ToolsHost host, Activity activity, Context context, String text, MessageProfile profile) {
        this.host = host;
        this.activity = activity;
        this.context = context;
        this.text = text;
        this.profile = profile;
    }

    @Override
    public void run() {
        // A null or finishing activity cannot host a dialog, so the notice is dropped.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof SplashActivity) { // 启动页时等候5秒后再显示
                ToolsHost.getHandler(host).postDelayed(new ShowNoticeTask(this), 5000L);
            } else {
                // A blank description leaves nothing to show, so neither history nor the dialog is
                // touched.
                if (!StringUtils.isBlank(profile.getDescription())) {
                    ToolsHost.saveHistory(activity, profile);
                    ConfirmDialog dialog;
                    dialog = new ConfirmDialog(activity);
                    // Without a category name, the dialog keeps its default title.
                    if (!StringUtils.isEmpty(profile.getCataname())) {
                        dialog.setTitle(profile.getCataname());
                    }
                    dialog.setMessage(profile.getDescription())
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.look_over,
                                    new NoticeDialogOkListener(this))
                            .show();
                }
            }
        }
    }
}
