/*
 * Handles a tap on a row of the batch-edit list by flipping that row's selector checkbox, so
 * touching anywhere on the row acts like touching the box.
 */
package app.course.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.elnoren.misavio.aphone.ui.course.TeacherBatchEditDataActivity;
import com.elnoren.mobile.R;

public class BatchEditItemClickListener implements AdapterView.OnItemClickListener {

    public final TeacherBatchEditDataActivity activity;

    public BatchEditItemClickListener(TeacherBatchEditDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox cb = view.findViewById(R.id.cb_selector);
        // The box is flipped from its current state, so a second tap on the same row undoes the
        // first.
        cb.setChecked(!cb.isChecked());
    }
}
