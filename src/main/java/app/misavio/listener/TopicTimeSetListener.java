package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TopicDiscussionSettingActivity;

import app.misavio.mobile.course.view.picker.TimePickerCallback;

/**
 * Turns a duration picked in a time picker into milliseconds, stores it on the topic setting
 * activity and refreshes the time-limit display.
 */
public class TopicTimeSetListener implements TimePickerCallback {

    public final TopicDiscussionSettingActivity activity;

    public TopicTimeSetListener(TopicDiscussionSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(int day, int hour, int minute) {
        // day 0 means no limit (-1); otherwise the duration in milliseconds
        int mills = -1;
        if (day != 0) {
            // Day is counted from 1, so day 2, hour 3, minute 15 gives 86,400,000 + 10,800,000 +
            // 900,000 = 98,100,000 ms.
            mills = (day - 1) * 24 * 3600 * 1000 + hour * 1000 * 3600 + minute * 1000 * 60;
        }
        TopicDiscussionSettingActivity.setTimeLimit(activity, mills);
        activity.showTimeLimit();
    }

    /**
     * Dismissing the picker leaves the stored limit and the display unchanged.
     */
    @Override
    public void onDismiss() {

    }
}
