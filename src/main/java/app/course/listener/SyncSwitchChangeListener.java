package app.course.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

/**
 * The footer's class-room sync switch, turned by the user: the footer's owner is told.
 */
public class SyncSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final CourseSyncFooterUpdater updater;

    public SyncSwitchChangeListener(CourseSyncFooterUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (CourseManageFooter.getCallback(updater.footer) != null) {
            CourseManageFooter.getCallback(updater.footer).onSyncChanged(isChecked);
        }
    }
}
