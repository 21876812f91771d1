/*
 * Declares starting a share from an activity held through a WeakReference, plus reading a share
 * URL string.
 */
package app.drawnote.presenter;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 分享启动器
 */

public interface ShareLauncher {
    void launchShare(WeakReference<Activity> ref, String id, boolean enable, boolean flag, boolean tag, String title, String description);

    String getShareUrl();
}
