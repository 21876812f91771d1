/*
 * Broadcast receiver that watches for the close-system-dialogs broadcast. When its "reason" extra
 * is "homekey", it resets the shared version checker; every other action or reason is ignored.
 */
package app.chapter.detail.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.chapter.detail.remote.VersionChecker;

import com.elnoren.misavio.aphone.ui.chapter.detail.ui.ChapterDetailActivity;

public class HomeKeyReceiver extends BroadcastReceiver {

    public final ChapterDetailActivity activity;

    public HomeKeyReceiver(ChapterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            // TextUtils.equals accepts a null reason, so a broadcast without the extra is skipped
            // instead of throwing.
            if (TextUtils.equals(reason, "homekey")) {
                VersionChecker.getInstance().reset();
            }
        }
    }
}
