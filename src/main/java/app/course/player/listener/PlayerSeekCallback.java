/*
 * Action callback that, when fired, asks the course player to seek and play using the line,
 * clarity and source type captured at construction.
 */
package app.course.player.listener;

import app.common.callback.ActionCallback;

import com.elnoren.mobile.player.course.CoursePlayerActivity;

public class PlayerSeekCallback implements ActionCallback {
    public final CoursePlayerActivity activity;
    /**
     * These values are fixed when the callback is made, so later changes in the selector don't
     * change what it plays.
     */
    public final int lineIndex;
    public final int clarityIndex;
    public final int sourceType;

    public PlayerSeekCallback(CoursePlayerActivity activity, int lineIndex, int clarityIndex, int sourceType) {
        this.activity = activity;
        this.lineIndex = lineIndex;
        this.clarityIndex = clarityIndex;
        this.sourceType = sourceType;
    }

    @Override
    public void onAction() {
        CoursePlayerActivity.seekPlay(activity, lineIndex, clarityIndex, sourceType);
    }
}
