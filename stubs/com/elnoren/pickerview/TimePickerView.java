package com.elnoren.pickerview;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library's date picker (not served): the callback its callers implement.
 */
public class TimePickerView {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date, View view);
    }
}
