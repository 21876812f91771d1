/*
 * Handles toolbar taps in PersonSexEditActivity. The left action finishes the activity, the right
 * action calls its submit method, and any other view is ignored.
 */
package app.group.ui.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.login.personalInfo.PersonSexEditActivity;

public class PersonSexToolbarListener implements CToolbar.OnActionClickListener {

    public final PersonSexEditActivity activity;

    public PersonSexToolbarListener(PersonSexEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == PersonSexEditActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        } else if (v == PersonSexEditActivity.getToolbar(activity).getRightAction()) {
            // Unlike the name editor, no soft keyboard is hidden before submitting.
            PersonSexEditActivity.submit(activity);
        }
    }
}
