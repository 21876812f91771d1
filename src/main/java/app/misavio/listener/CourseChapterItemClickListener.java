/*
 * Toggles the checkbox in a tapped chapter row, then redraws the list and recomputes the screen's
 * selection state.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.mobile.misavio.ui.CourseChapterSelectorActivity;
import com.fanzhou.R;

public class CourseChapterItemClickListener implements AdapterView.OnItemClickListener {
    public final CourseChapterSelectorActivity activity;

    public CourseChapterItemClickListener(CourseChapterSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = view.findViewById(R.id.cbSelector);
        // Rows without a cbSelector checkbox are not toggled, but the adapter refresh and the
        // selection update still run.
        if (cb != null)
            cb.setChecked(!cb.isChecked());
        CourseChapterSelectorActivity.getAdapter(activity).notifyDataSetChanged();
        CourseChapterSelectorActivity.refreshSelectionState(activity);
    }
}
