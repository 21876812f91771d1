/*
 * Handles toolbar taps in PersonNameEditActivity. The left action finishes the activity. The right
 * action hides the keyboard and then submits. Taps on any other view are ignored.
 */
package app.group.ui.listener;

import app.protect.input.InputMethodHelper;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.login.personalInfo.PersonNameEditActivity;

public class PersonNameToolbarListener implements CToolbar.OnActionClickListener {

    public final PersonNameEditActivity activity;

    public PersonNameToolbarListener(PersonNameEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        if (v == PersonNameEditActivity.getToolbar(activity).getLeftAction()) {
            activity.finish();
        } else if (v == PersonNameEditActivity.getToolbar(activity).getRightAction()) {
            // The keyboard is dismissed through the window's decor view before the submit call
            // starts.
            InputMethodHelper.hideSoftInput(activity.getWindow().getDecorView());
            PersonNameEditActivity.submit(activity);
        }
    }
}
