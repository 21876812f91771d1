/*
 * Runs on its own thread to fetch the bytes at the class's invite-code image address, then wraps
 * them in InviteCodeImageRunnable and posts that to the activity's main handler.
 */
package app.misavio.listener;

import app.base.util.NetworkUtils2;
import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

/**
 * Downloads the class invite code image off the main thread and posts it back.
 */
public class InviteCodeLoadThread extends Thread {
    public final ClassManageInfoActivity activity;

    public InviteCodeLoadThread(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte[] bytes = NetworkUtils2.downloadBytes(ClassManageInfoActivity.getClazz(activity).getClsInviteCodeImg());
            // Posting happens only after a successful download; any exception, from getClazz or
            // the download, is printed and nothing is posted.
            ClassManageInfoActivity.getMainHandler(activity).post(new InviteCodeImageRunnable(this, bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
