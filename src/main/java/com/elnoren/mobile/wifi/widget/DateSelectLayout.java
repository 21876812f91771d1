/*
 * A text view that shows a day and, when tapped, opens a bottom dialog with year, month and day
 * wheels seeded from the stored date. Confirming passes the wheels' time to
 * DateSelectTimeListener. Static accessors that take the layout let other code set its date or
 * read its listener.
 */
package com.elnoren.mobile.wifi.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.attendance.util.DateUtil;
import app.core.widget.picker.DateWheelController;
import app.wifi.punch.dialog.DateSelectTimeListener;
import app.wifi.punch.dialog.DateSelectWheelListener;

import com.elnoren.mobile.R;

import java.util.Calendar;
import java.util.Date;

/**
 * The chosen day, "today" for today; a tap offers a date picker, and the chosen day is told on.
 */
public class DateSelectLayout extends TextView {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Only seeds the picker. The shown text is set separately by showToday or setText(Date), so
     * the two can differ unless a caller updates both, as DSHeaderView.updateDate does.
     */
    private Date selectedDate = new Date();
    private OnDateSelectedListener onDateSelectedListener;

    public DateSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showPicker());
        showToday();
    }

    public static void setSelectedDate(DateSelectLayout layout, Date date) {
        layout.selectedDate = date;
    }

    public static OnDateSelectedListener getOnDateSelectedListener(DateSelectLayout layout) {
        return layout.onDateSelectedListener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void showToday() {
        setText(R.string.attendance_today);
    }

    public void setText(Date date) {
        setText(DateUtil.formatDate(date.getTime()));
    }

    private void showPicker() {
        Dialog dialog = new Dialog(getContext(), R.style.bottom_dialog_style);
        dialog.setContentView(R.layout.bottom_datepicker_view);
        Calendar today = Calendar.getInstance();
        // The year wheel runs from five years before the current year up to the current year: if
        // the current year is Y, the choices are Y-5 to Y.
        DateWheelController wheels = new DateWheelController(dialog.findViewById(R.id.year),
                dialog.findViewById(R.id.month), dialog.findViewById(R.id.day),
                today.get(Calendar.YEAR) - 5, today.get(Calendar.YEAR));
        Calendar selected = Calendar.getInstance();
        selected.setTime(selectedDate);
        wheels.setDate(selected);
        wheels.setDateWheelListener(new DateSelectWheelListener(this));
        dialog.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // The dialog is closed before the chosen time is passed on.
            dialog.dismiss();
            new DateSelectTimeListener(this).onDateSelected(wheels.getDate().getTime(), v);
        });
        dialog.show();
    }
}
