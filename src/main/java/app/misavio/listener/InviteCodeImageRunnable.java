package app.misavio.listener;

import android.graphics.BitmapFactory;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;

/**
 * Shows the downloaded invite-code image on the class info screen (run on the main thread).
 */
public class InviteCodeImageRunnable implements Runnable {

    public final InviteCodeLoadThread thread;
    public final byte[] bytes;

    public InviteCodeImageRunnable(InviteCodeLoadThread thread, byte[] bytes) {
        this.thread = thread;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        if (bytes != null) {
            ClassManageInfoActivity.showInviteCode(thread.activity, BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }
}
