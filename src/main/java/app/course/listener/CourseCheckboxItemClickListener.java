/*
 * Lets a tap anywhere on a preparation-list row toggle that row's selector checkbox, just as
 * touching the box itself would.
 */
package app.course.listener;

import app.widget.recycler.ItemClickListener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.mobile.R;

public class CourseCheckboxItemClickListener implements ItemClickListener {

    public final CoursePreparationListActivity activity;

    public CourseCheckboxItemClickListener(CoursePreparationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        CheckBox cb = view.findViewById(R.id.cb_selector);
        // Flips the current checked state, so a second tap on the same row undoes the first.
        cb.setChecked(!cb.isChecked());
    }
}
