/*
 * Shows a dialog with day, hour and minute NumberPickers side by side. OK hands the three raw
 * wheel values to the callback, and closing the dialog in any way calls onDismiss.
 */
package app.misavio.mobile.course.view.picker;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.elnoren.mobile.R;

/**
 * A duration picked as day (0 "不限", then 1..24, labelled by the days they count: 0..23; the int of
 * TopicTimeSetListener holds up to day 24), hour and minute, handed to a TimePickerCallback.
 */
public class DurationPickerDialog {

    public static AlertDialog show(Context context, TimePickerCallback callback) {
        LinearLayout row = new LinearLayout(context);
        NumberPicker day = picker(context, 24);
        // Labels cover values 0 to 24: index 0 shows the unlimited text and index i shows i - 1.
        // For example, value 3 is shown as "2".
        String[] days = new String[25];
        days[0] = context.getString(R.string.topic_time_unlimited);
        for (int i = 1; i < days.length; i++) {
            days[i] = String.valueOf(i - 1);
        }
        day.setDisplayedValues(days);
        NumberPicker hour = picker(context, 23);
        NumberPicker minute = picker(context, 59);
        row.addView(day);
        row.addView(hour);
        row.addView(minute);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setPositiveButton(R.string.contact_select_ok,
                        (d, which) -> callback.onTimeSet(day.getValue(), hour.getValue(), minute.getValue()))
                .setOnDismissListener(d -> callback.onDismiss())
                .create();
        dialog.show();
        return dialog;
    }

    private static NumberPicker picker(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        // Each wheel gets its own generated id, so the three pickers keep their state apart.
        picker.setId(android.view.View.generateViewId());
        return picker;
    }
}
