/*
 * Turns a list picker choice into a photo source for ClassTopicDiscussionActivity. A tag equal to
 * the localized camera label starts a photo capture, and one equal to the pick label starts
 * picking a photo.
 */
package app.misavio.listener;

import android.app.Activity;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;

import app.common.picker.ListPickerDialog;
import app.common.util.StringUtils;

public class TopicPickerListener implements ListPickerDialog.ChoiceDialogListener {
    public final ClassTopicDiscussionActivity activity;

    public TopicPickerListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String tag) {
        // Matching uses the current resource strings; any other tag does nothing.
        if (StringUtils.isEqual(tag, activity.getResources().getString(R.string.choose_camera))) {
            ClassTopicDiscussionActivity.takePhoto(activity);
        } else if (StringUtils.isEqual(tag, activity.getResources().getString(R.string.choose_pick))) {
            // The activity is passed both as receiver and as the Activity argument, with 43522 as
            // the request value.
            activity.pickPhoto((Activity) activity, 43522);
        }
    }

    /**
     * Cancelling leaves the activity unchanged.
     */
    @Override
    public void onCancel() {
    }
}
