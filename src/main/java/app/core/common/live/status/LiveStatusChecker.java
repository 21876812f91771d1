package app.core.common.live.status;

import android.content.Context;

import app.core.common.live.LiveManager;

/**
 * Whether a live session of this user runs, and closing it before the microphone is taken.
 */
public class LiveStatusChecker {
    private static final LiveStatusChecker instance = new LiveStatusChecker();

    public interface LiveStateCallback {
        void onLiveStateChanged(boolean state);
    }

    public static LiveStatusChecker getInstance() {
        return instance;
    }

    public boolean isLiveClosed(Context context) {
        return !LiveManager.getInstance().isLiving();
    }

    public void closeLive(Context context, LiveStateCallback callback) {
        LiveManager.getInstance().setLiving(false);
        callback.onLiveStateChanged(false);
    }
}
