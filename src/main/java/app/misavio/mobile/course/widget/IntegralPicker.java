package app.misavio.mobile.course.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A dialog that picks one value of a list on a wheel; the listener gets the index and the value.
 */
public class IntegralPicker {

    public interface OnSelectListener {
        void onSelect(int index, String value);

        default void onDismiss() {
        }
    }

    /** A pick from a source (the index on the wheel) of a value. */
    public interface OnPickListener extends OnSelectListener {
        void onPick(int source, String value);

        @Override
        default void onSelect(int index, String value) {
            onPick(index, value);
        }
    }

    /** A score pick: the index on the wheel and the value shown there. */
    public interface OnScoreSelectedListener extends OnSelectListener {
        void onScoreSelected(int index, String value);

        @Override
        default void onSelect(int index, String value) {
            onScoreSelected(index, value);
        }
    }

    private final Activity activity;
    private final NumberPicker wheel;
    private List<String> items;
    private OnSelectListener listener;

    public IntegralPicker(Activity activity) {
        this.activity = activity;
        wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /** The wheel always shows three rows. */
    public void setVisibleCount(int count) {
    }

    public void setItems(List<String> items) {
        this.items = items;
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
    }

    public void setSelectedIndex(int index) {
        wheel.setValue(index);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelect(wheel.getValue(), items.get(wheel.getValue()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onDismiss();
                    }
                })
                .show();
    }
}
