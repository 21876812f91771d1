/*
 * Holds a text and an index until onAction fires, then passes both to
 * CourseWeightActivity.onWeightConfirmed.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.CourseWeightActivity;

import app.common.callback.ActionCallback;

public class CourseWeightCallback2 implements ActionCallback {

    public final int index;
    public final String text;
    public final CourseWeightActivity activity;

    public CourseWeightCallback2(CourseWeightActivity activity, String text, int index) {
        this.activity = activity;
        this.text = text;
        this.index = index;
    }

    @Override
    public void onAction() {
        // The values are fixed when the callback is built, so it reports them as they were then.
        CourseWeightActivity.onWeightConfirmed(activity, text, index);
    }
}
