/*
 * Callbacks for a management bar. Four of them report a CompoundButton and its new checked state,
 * and six are actions with no arguments.
 */
package app.course.listener;

import android.widget.CompoundButton;

public interface ManageCallback {

    void onSelectAllChecked(CompoundButton button, boolean isChecked);
    void onMoveChecked(CompoundButton button, boolean isChecked);
    void onCancelChecked(CompoundButton button, boolean isChecked);
    void onDeleteChecked(CompoundButton button, boolean isChecked);

    void onMove();
    void onDelete();
    void onShare();
    void onCancel();
    void onSelectAll();
    void onSave();
}
