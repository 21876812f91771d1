/*
 * Keeps the course player's line and clarity choice in step with a saved copy. Confirming a
 * clarity stores the selector's current positions, and cancelling puts the saved positions back
 * into the selector.
 */
package app.course.player.listener;

import app.video.player.listener.ClaritySelectListener;

import com.elnoren.mobile.player.course.CoursePlayerActivity;
import com.elnoren.videoplayer.model.ClarityItem;

public class ClarityChangeListener implements ClaritySelectListener {
    public final CoursePlayerActivity activity;

    public ClarityChangeListener(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(ClarityItem clarityItem) {
        // Both positions are read from the same selector, so the saved pair matches what the user
        // confirmed.
        CoursePlayerActivity.setSavedLinePosition(activity, CoursePlayerActivity.getLineSelector(activity).getSelectLinePosition());
        CoursePlayerActivity.setSavedClarityPosition(activity, CoursePlayerActivity.getLineSelector(activity).getSelectClarityPosition());
    }

    @Override
    public void onCancel(ClarityItem clarityItem) {
        // Rolls back both indices, so a dismissed picker leaves the selector as it was at the last
        // confirmation.
        CoursePlayerActivity.getLineSelector(activity).setSelectLinePosition(CoursePlayerActivity.getSavedLinePosition(activity));
        CoursePlayerActivity.getLineSelector(activity).setSelectClarityPosition(CoursePlayerActivity.getSavedClarityPosition(activity));
    }
}
