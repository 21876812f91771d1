/*
 * Builds the daily statistics header and wires its controls, but leaves the current day to its
 * owner. The picker and the arrow buttons only report a new time through OnDateSelectListener, and
 * the shown day changes only when updateDate is called. Tapping a leave, go-out or overtime cell
 * opens SpecificDailyStatisticsActivity for the current day and department. The department methods
 * pass straight through to DepartmentSelectLayout.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.util.DateUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.attendance.statistics.SpecificDailyStatisticsActivity;
import com.elnoren.mobile.wifi.bean.DepartmentBean;
import com.elnoren.mobile.wifi.bean.StatisticsParams;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Header of the daily statistics: the day (picked, or moved by its arrows), the department, the
 * clock-in and clock-out counts, the leave, go-out and overtime counts, and the punch list's title.
 */
public class DSHeaderView extends LinearLayout {

    public interface OnDateSelectListener {
        void onDateSelected(long time);
    }

    /**
     * Starts at construction time and is replaced only by updateDate. It is the day openRecords
     * sends and the day moveDay steps from.
     */
    private long dateTime = System.currentTimeMillis();
    private final DateSelectLayout dateView;
    private final DepartmentSelectLayout departmentLayout;
    private final TextView[] attendanceViews;
    private final TextView[] leaveViews;
    private OnDateSelectListener dateSelectListener;

    public DSHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.view_ds_header, this);
        dateView = findViewById(R.id.dateTv);
        departmentLayout = findViewById(R.id.departmentLayout);
        attendanceViews = new TextView[]{findViewById(R.id.clockInCountTv), findViewById(R.id.clockOutCountTv)};
        // The click listeners are set on each count's parent view, so the whole cell is tappable,
        // not just the number.
        leaveViews = new TextView[]{findViewById(R.id.leaveCountTv), findViewById(R.id.outCountTv),
                findViewById(R.id.overtimeCountTv)};
        ((View) leaveViews[0].getParent()).setOnClickListener(v -> openRecords(1, R.string.wf_leave_record));
        ((View) leaveViews[1].getParent()).setOnClickListener(v -> openRecords(2, R.string.wf_out_record));
        ((View) leaveViews[2].getParent()).setOnClickListener(v -> openRecords(3, R.string.wf_over_time_record));
        // The picked date is only forwarded. Unless the listener calls updateDate, the header
        // keeps showing the old day.
        dateView.setOnDateSelectedListener(date -> {
            if (dateSelectListener != null) {
                dateSelectListener.onDateSelected(date.getTime());
            }
        });
        findViewById(R.id.prevDayIv).setOnClickListener(v -> moveDay(-1));
        findViewById(R.id.nextDayIv).setOnClickListener(v -> moveDay(1));
        updateDate(dateTime);
    }

    /** The day's leave (1), go-out (2) or overtime (3) records of the department. */
    private void openRecords(int type, int title) {
        StatisticsParams params = new StatisticsParams();
        params.setType(type);
        params.setTitle(getContext().getString(title));
        params.setTime(dateTime);
        params.setOrgId(getDepartmentID());
        // The department id sent is whatever DepartmentSelectLayout holds, which is 0 after a
        // reset.
        getContext().startActivity(new Intent(getContext(), SpecificDailyStatisticsActivity.class).putExtra("params", params));
    }

    /**
     * Steps by whole days with Calendar, so the time of day is kept and month or year ends carry
     * over: one step past a month's last day gives the first day of the next month. The result is
     * only reported. With no listener the arrows do nothing.
     */
    private void moveDay(int step) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dateTime);
        day.add(Calendar.DAY_OF_MONTH, step);
        if (dateSelectListener != null) {
            dateSelectListener.onDateSelected(day.getTimeInMillis());
        }
    }

    public DSHeaderView setOnDateSelectListener(OnDateSelectListener listener) {
        this.dateSelectListener = listener;
        return this;
    }

    public DSHeaderView showDepartmentSelect() {
        departmentLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public void setOnDepartmentSelectListener(DepartmentSelectLayout.OnDepartmentSelectListener listener) {
        departmentLayout.setOnDepartmentSelectListener(listener);
    }

    public void updateDate(long time) {
        dateTime = time;
        // Also seeds the date picker for the next time it opens.
        DateSelectLayout.setSelectedDate(dateView, new Date(time));
        if (DateUtil.isToday(time)) {
            dateView.showToday();
        } else {
            dateView.setText(new Date(time));
        }
    }

    public void updateDepartment(int id) {
        departmentLayout.select(id);
    }

    public void setListTitleVisibility(int visibility) {
        findViewById(R.id.listTitleTv).setVisibility(visibility);
    }

    public long getDateTime() {
        return dateTime;
    }

    public int getDepartmentID() {
        return departmentLayout.getDepartmentId();
    }

    /** Clock-in, then clock-out. */
    public void setAttendanceCounts(int[] counts) {
        showCounts(attendanceViews, counts);
    }

    /** Leave, go-out, then overtime. */
    public void setLeaveCounts(int[] counts) {
        showCounts(leaveViews, counts);
    }

    private static void showCounts(TextView[] views, int[] counts) {
        // Fills only as many views as there are counts. Passing {5} to the attendance views sets
        // clock-in to 5 and leaves clock-out unchanged, and counts beyond the number of views are
        // ignored.
        for (int i = 0; i < views.length && i < counts.length; i++) {
            views[i].setText(String.valueOf(counts[i]));
        }
    }

    public void setDepartments(List<DepartmentBean> departments) {
        departmentLayout.setDepartments(departments);
    }

    public void setDepartmentId(int id) {
        departmentLayout.select(id);
    }

    public void clearDepartments() {
        departmentLayout.reset();
    }
}
