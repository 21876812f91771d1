/*
 * Shows the month being viewed, a department picker and a per-day histogram, and tells a listener
 * when the month moves. The month starts at the current time and moves by whole months from the
 * arrows. Each move redraws the label and passes the new time in milliseconds to the listener. The
 * department calls pass straight through to the picker layout. setDailyCounts turns the day counts
 * into the point maps the histogram loads, and tells the histogram whether the shown month is the
 * current one.
 */
package com.elnoren.mobile.wifi.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attendance.util.DateUtil;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.CountDateBean;
import com.elnoren.mobile.wifi.bean.DepartmentBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Header of the monthly statistics: the month with its arrows, the department, and the per-day
 * histogram of the month.
 */
public class MSHeaderView extends LinearLayout {

    public interface OnDateChangeListener {
        void onDateChanged(long time);
    }

    /**
     * Keeps the day and time of day it was created with, and only the month moves, so getDateTime
     * returns a moment inside the shown month rather than its start.
     */
    private final Calendar month = Calendar.getInstance();
    private final TextView monthView;
    private final DepartmentSelectLayout departmentLayout;
    private final MonthlyStatisticsHistogramView histogramView;
    private final MSHorizontalScrollView scrollView;
    private OnDateChangeListener dateChangeListener;

    public MSHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.view_ms_header, this);
        monthView = findViewById(R.id.monthTv);
        departmentLayout = findViewById(R.id.departmentLayout);
        histogramView = findViewById(R.id.histogramView);
        scrollView = findViewById(R.id.histogramScrollView);
        findViewById(R.id.prevMonthIv).setOnClickListener(v -> moveMonth(-1));
        findViewById(R.id.nextMonthIv).setOnClickListener(v -> moveMonth(1));
        showMonth();
    }

    private void moveMonth(int step) {
        // Calendar.add carries over into the year: from the twelfth month, +1 gives the first
        // month of the next year.
        month.add(Calendar.MONTH, step);
        showMonth();
        if (dateChangeListener != null) {
            dateChangeListener.onDateChanged(month.getTimeInMillis());
        }
    }

    private void showMonth() {
        monthView.setText(DateUtil.format(month.getTimeInMillis(), "yyyy-MM"));
    }

    /**
     * Returns this so the call can be chained.
     */
    public MSHeaderView setOnDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
        return this;
    }

    public void setOnDepartmentSelectListener(DepartmentSelectLayout.OnDepartmentSelectListener listener) {
        departmentLayout.setOnDepartmentSelectListener(listener);
    }

    public long getDateTime() {
        return month.getTimeInMillis();
    }

    public int getDepartmentID() {
        return departmentLayout.getDepartmentId();
    }

    public void setDepartments(List<DepartmentBean> departments) {
        departmentLayout.setDepartments(departments);
    }

    public void selectDepartment(int id) {
        departmentLayout.select(id);
    }

    public void reset() {
        departmentLayout.reset();
    }

    /**
     * One bar a day: x is the day of the month, the value that day's count.
     */
    public void setDailyCounts(List<CountDateBean> counts) {
        List<HashMap<String, Object>> data = new ArrayList<>();
        for (CountDateBean bean : counts) {
            HashMap<String, Object> point = new HashMap<>();
            String date = bean.getDate();
            // The label is the text after the last '-', so a year-month-day date gives its day
            // part; a date with no '-' is used whole, since lastIndexOf then returns -1.
            point.put("x_position", date.substring(date.lastIndexOf('-') + 1));
            point.put("value", bean.getCount());
            data.add(point);
        }
        Calendar now = Calendar.getInstance();
        // True only when both year and month match the present, so the same month of another year
        // counts as not current.
        histogramView.setHorizontalScrollView(scrollView, now.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == month.get(Calendar.MONTH));
        histogramView.setVisibility(View.VISIBLE);
        histogramView.loadData(data, findViewById(R.id.monthlyLayout), findViewById(R.id.monthlyScaleLayout));
    }
}
