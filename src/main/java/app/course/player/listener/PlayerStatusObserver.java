/*
 * Observer that sends each Result it receives, including null, to the course player's
 * handleResult, the same target PlayerResultObserver uses.
 */
package app.course.player.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.fanzhou.loader.Result;

public class PlayerStatusObserver implements Observer<Result> {
    public final CoursePlayerActivity activity;

    public PlayerStatusObserver(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Result result) {
        // No filtering here; every change reaches handleResult as is.
        CoursePlayerActivity.handleResult(activity, result);
    }
}
