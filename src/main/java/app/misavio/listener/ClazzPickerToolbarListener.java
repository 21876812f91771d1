/*
 * Handles taps on the class picker's toolbar, reaching the fragment's lists, adapter and selection
 * state through static accessors. Back, clear-current-selection and confirm are the three
 * recognised actions.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.library.widget.CToolbar;

import java.util.ArrayList;

public class ClazzPickerToolbarListener implements CToolbar.OnActionClickListener {
    private final ClazzPickerFragment fragment;

    public ClazzPickerToolbarListener(ClazzPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(final CToolbar toolbar, View v) {
        if (v == toolbar.getLeftAction()) {
            fragment.getActivity().onBackPressed();
        } else if (v == toolbar.getLeftAction2()) {
            // Deselection needs both lists present, but the adapter refresh and selection-state
            // update below still run when either list is null.
            if (ClazzPickerFragment.getClazzList(fragment) != null && ClazzPickerFragment.getCurrentClazzList(fragment) != null) {
                ArrayList<Clazz> currentClazzList = ClazzPickerFragment.getCurrentClazzList(fragment);
                for (Clazz clazz : currentClazzList) {
                    ClazzPickerFragment.unselectClazz(fragment, clazz);
                }
            }
            ClazzPickerFragment.getAdapter(fragment).notifyDataSetChanged();
            ClazzPickerFragment.updateSelectionState(fragment);
        } else if (v == toolbar.getRightAction()) {
            Intent intent = new Intent();
            intent.putExtra("selectedClazzItems", ClazzPickerFragment.getSelectedClazzItems(fragment));
            intent.putParcelableArrayListExtra("selectedItems", ClazzPickerFragment.getSelectedItems(fragment));
            // The result is set before finish() so the calling activity receives RESULT_OK
            // together with both selection extras.
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
