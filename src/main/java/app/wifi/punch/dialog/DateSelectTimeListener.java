/*
 * Handles a date picked in the picker view: stores it on the DateSelectLayout, updates the label,
 * then forwards the date to the layout's own listener if one is registered.
 */
package app.wifi.punch.dialog;

import app.attendance.util.DateUtil;

import android.view.View;

import com.elnoren.mobile.wifi.widget.DateSelectLayout;
import com.elnoren.pickerview.TimePickerView;

import java.util.Date;

public class DateSelectTimeListener implements TimePickerView.OnDateSelectedListener {

    private final DateSelectLayout dateSelectLayout;

    public DateSelectTimeListener(DateSelectLayout dateSelectLayout) {
        this.dateSelectLayout = dateSelectLayout;
    }

    @Override
    public void onDateSelected(Date date, View v) {
        DateSelectLayout.setSelectedDate(dateSelectLayout, date);
        // Today's date shows the layout's today label; any other date is written out as text.
        if (DateUtil.isToday(date.getTime())) {
            dateSelectLayout.showToday();
        } else {
            dateSelectLayout.setText(date);
        }
        if (DateSelectLayout.getOnDateSelectedListener(dateSelectLayout) != null) {
            DateSelectLayout.getOnDateSelectedListener(dateSelectLayout).onDateSelected(date);
        }
    }

}
