/*
 * Toggles the selection checkbox inside a tapped list row of the edit-all-PPT screen.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.CheckBox;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

public class CheckBoxClickListener implements app.widget.recycler.ItemClickListener {
    public final EditAllPptTaskActivity activity;

    public CheckBoxClickListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps that arrive too quickly after the previous one are dropped here, so a double tap
        // cannot flip the box twice and undo itself.
        if (CommonUtils.isFastClick()) return;
        CheckBox checkBox = view.findViewById(R.id.cb_select);
        // Rows whose layout has no cb_select view are left unchanged.
        if (checkBox != null) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
