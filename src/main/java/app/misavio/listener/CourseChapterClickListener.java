/*
 * Click listener that confirms the selector activity's current chapter selection. The clicked view
 * is ignored, so every view it is attached to triggers the same confirm.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;

public class CourseChapterClickListener implements View.OnClickListener {

    public final CourseChapterSelectorActivity activity;

    public CourseChapterClickListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CourseChapterSelectorActivity.confirmSelection(activity);
    }
}
