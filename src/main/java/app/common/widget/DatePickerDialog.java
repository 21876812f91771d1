/*
 * Lays out a date picker, a 24-hour time picker and an OK button in code. Both pickers are seeded
 * from the given date, or from the current time when the date is null. On OK, the dialog closes
 * and a fresh Calendar is built only from the pickers' fields, then passed to the listener.
 */
package app.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.elnoren.mobile.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog to pick a date and a time of day; OK closes it and hands the chosen moment to the
 * DateSelectListener.
 */
public class DatePickerDialog extends Dialog {

    public interface DateSelectListener {
        void onRemindDateSelected(Date date);
    }

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DatePickerDialog(Context context, Date date, final DateSelectListener listener) {
        super(context);
        // Must precede setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.ui_toolbar_bg);
        datePicker = new DatePicker(context);
        // Calendar months are zero-based and DatePicker uses the same numbering, so the value
        // passes through unchanged. A null change listener means no per-edit callbacks.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        Button ok = new Button(context);
        ok.setText(R.string.ui_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Calendar picked = Calendar.getInstance();
                // Clearing zeroes the seconds and milliseconds. Picking 9:30 therefore yields
                // exactly 9:30:00.000 instead of carrying over the current second.
                picked.clear();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                // Called after dismiss, so the listener sees the dialog already closed.
                listener.onRemindDateSelected(picked.getTime());
            }
        });
        root.addView(datePicker);
        root.addView(timePicker);
        root.addView(ok);
        setContentView(root);
    }
}
