/*
 * A Runnable that makes the activity's hidden view visible, unless the activity is already
 * finishing, so a late run does not alter a screen that is closing.
 */
package app.splash;

import android.view.View;

import com.elnoren.mobile.activity.DoodleActivity;

public class DoodleViewShower implements Runnable {
    public final DoodleActivity activity;

    public DoodleViewShower(DoodleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            DoodleActivity.getHiddenView(activity).setVisibility(View.VISIBLE);
        }
    }
}
