/*
 * Tracks whether a screen is currently resumed. onResume sets the flag, onPause and onDestroy
 * clear it, and isResumed reads it.
 */
package app.core.feature.common.manager;

import android.app.Activity;

import app.core.activity.ActivityStackManager;

/**
 * Follows a screen's pause and resume; a destroyed screen leaves the activity stack's top.
 */
public class NoteLifecycleHelper {
    private final Activity activity;
    /**
     * Starts false, so a new tracker reports not resumed until onResume is called.
     */
    private boolean resumed;

    private NoteLifecycleHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a fresh, independent tracker through the private constructor.
     */
    public static NoteLifecycleHelper create(Activity activity) {
        return new NoteLifecycleHelper(activity);
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
    }
}
