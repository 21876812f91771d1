/*
 * Shows a range-selection calendar from one year ago up to today and preselects whichever of the
 * startTime and endTime extras parse and fall inside that span. The cancel and confirm buttons get
 * listeners built with this activity. Static helpers expose the calendar and the shared date
 * format to those listeners.
 */
package com.selnevio.garvotor.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.selnevio.garvotor.R;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import a.f.n.base.BaseProtectionActivity;
import app.garvotor.listener.CalendarRangeCancelClickListener;
import app.garvotor.listener.CalendarRangeConfirmClick;

/**
 * Picks a date range (extras startTime/endTime, "yyyy-MM-dd") from the past year up to today.
 */
public class CalendarRangeActivity extends BaseProtectionActivity {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private CalendarPickerView calendarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_range);
        Calendar max = Calendar.getInstance();
        // The picker's upper bound is exclusive, so going one day ahead keeps today selectable.
        max.add(Calendar.DAY_OF_MONTH, 1);
        Calendar min = Calendar.getInstance();
        // The lower bound keeps the current time of day, so an extra naming that day parses to
        // midnight, lies before it and is dropped.
        min.add(Calendar.YEAR, -1);
        calendarView = findViewById(R.id.note_calendar);
        calendarView.init(min.getTime(), max.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(given(min.getTime(), max.getTime()));
        findViewById(R.id.note_calendar_cancel).setOnClickListener(new CalendarRangeCancelClickListener(this));
        findViewById(R.id.note_calendar_confirm).setOnClickListener(new CalendarRangeConfirmClick(this));
    }

    /** The caller's range, where both ends are dates within the calendar. */
    private List<Date> given(Date min, Date max) {
        List<Date> dates = new ArrayList<>();
        for (String extra : new String[]{"startTime", "endTime"}) {
            String text = getIntent().getStringExtra(extra);
            try {
                // A missing or empty extra gives null and is skipped; text that does not parse
                // throws ParseException, which is caught, and that end is left out.
                Date date = TextUtils.isEmpty(text) ? null : format.parse(text);
                // This matches the calendar's bounds: not before the lower bound and strictly
                // before the upper one.
                if (date != null && !date.before(min) && date.before(max)) {
                    dates.add(date);
                }
            } catch (ParseException ignored) {
            }
        }
        // Holds zero, one or two dates, start before end when both are present.
        return dates;
    }

    public static CalendarPickerView getCalendarView(CalendarRangeActivity activity) {
        return activity.calendarView;
    }

    public static String formatDate(CalendarRangeActivity activity, Date date) {
        return activity.format.format(date);
    }
}
