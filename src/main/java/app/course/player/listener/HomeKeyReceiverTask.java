/*
 * Runnable that responds to a home-key press reported by a close-system-dialogs broadcast: it
 * resets the version checker and then pauses playback in the course player.
 */
package app.course.player.listener;

import app.common.util.StringUtils;

import android.content.Intent;
import android.util.Log;

import app.chapter.detail.remote.VersionChecker;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

/**
 * home键广播处理
 */
public class HomeKeyReceiverTask implements Runnable {
    public final HomeKeyReceiver receiver;
    public final Intent intent;

    public HomeKeyReceiverTask(HomeKeyReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = this.intent.getAction();
        // Only this action carries the reason extra checked below; intents with any other action
        // do nothing.
        boolean isCloseSystemDialogs = "android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action);
        if (isCloseSystemDialogs) {
            String reason = this.intent.getStringExtra("reason");
            // A null or different reason fails this check, so other dialog-closing causes leave
            // playback running.
            boolean isHomeKey = StringUtils.isEqual(reason, "homekey");
            if (isHomeKey) {
                // The version checker is reset before playback is paused.
                VersionChecker.getInstance().reset();
                Log.d("KnowledgePagerActivity", "homeKey press");
                CoursePlayerActivity.pausePlay(this.receiver.activity);
                Log.d("tag", "pause");
            }
        }
    }
}
