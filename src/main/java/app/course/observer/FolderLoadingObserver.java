/*
 * Shows the activity's loading view while the busy flag is Boolean.TRUE and hides it for false or
 * null, so a missing value never leaves the loading view visible.
 */
package app.course.observer;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.course.ui.TeacherDataFolderActivity2;

public class FolderLoadingObserver implements Observer<Boolean> {

    public final TeacherDataFolderActivity2 activity;

    public FolderLoadingObserver(TeacherDataFolderActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Boolean isBusy) {
        TeacherDataFolderActivity2.getLoadingView(activity)
                .setVisibility(isBusy == Boolean.TRUE ? View.VISIBLE : View.GONE);
    }

}
