/*
 * Handles the course list toolbar's left and right actions for CourseListFragment2. The left
 * action acts as back. The right action depends on the fragment's mode: in manage mode it calls
 * the fragment's handler, and in two selection modes it returns the selected items as the activity
 * result.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.elnoren.library.widget.CToolbar;

import java.util.ArrayList;

public class CourseToolbarListener implements CToolbar.OnActionClickListener {
    public final CourseListFragment2 fragment;

    public CourseToolbarListener(CourseListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(CToolbar toolbar, View v) {
        // Views are compared by identity with the toolbar's own action views.
        if (v == CourseListFragment2.getToolbar(fragment).getRightAction()) {
            if (CourseListFragment2.getMode(fragment) == CourseListFragment2.MODE_MANAGE) {
                CourseListFragment2.onRightActionClick(fragment);
            } else if (CourseListFragment2.getMode(fragment) == 30578 || CourseListFragment2.getMode(fragment) == 30577) {
                Intent data = new Intent();
                // The cast requires the selected list to hold Parcelable elements.
                data.putParcelableArrayListExtra("selectList", (ArrayList<? extends Parcelable>) CourseListFragment2.getSelectedList(fragment));
                fragment.getActivity().setResult(Activity.RESULT_OK, data);
                fragment.getActivity().finish();
            }
        } else if (v == CourseListFragment2.getToolbar(fragment).getLeftAction()) {
            fragment.getActivity().onBackPressed();
        }
    }
}
