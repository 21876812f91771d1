/*
 * Keeps three wheels in step as one date: the year index counts from startYear, the month index is
 * the zero-based Calendar month, and the day index is the day minus one. Any wheel's selection
 * re-runs fitDays, which sizes the day wheel to the chosen month and clamps it, and then reports
 * the index to the listener. setDate has to place year and month before fitting, and only then
 * place the day.
 */
package app.core.widget.picker;

import com.elnoren.pickerview.lib.WheelView;

import java.util.Calendar;

/**
 * Drives a year, a month and a day wheel as one date picker; the day wheel follows the month's
 * length.
 */
public class DateWheelController {

    /** Told of each wheel's turns; a finished turn gives the wheel's new index. */
    public interface DateWheelListener {
        void onScrollStarted(int index);

        void onScrolling(int index);

        void onScrollFinished(int index);
    }

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final int startYear;
    private DateWheelListener listener;

    public DateWheelController(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, int startYear, int endYear) {
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.startYear = startYear;
        yearWheel.setRange(startYear, endYear);
        monthWheel.setRange(1, 12);
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setOnItemSelectedListener(index -> {
                fitDays();
                if (listener != null) {
                    listener.onScrollFinished(index);
                }
            });
        }
    }

    public void setDateWheelListener(DateWheelListener listener) {
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        yearWheel.setCurrentItem(date.get(Calendar.YEAR) - startYear);
        monthWheel.setCurrentItem(date.get(Calendar.MONTH));
        // Fitting before placing the day lets a late day fit: for the 31st of a 31-day month the
        // range becomes 1 to 31, so index 30 is valid.
        fitDays();
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        // Only year, month and day are replaced, so the returned Calendar keeps the current time
        // of day.
        date.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
        return date;
    }

    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // For February of a leap year this gives 29, so the day wheel runs 1 to 29 and a selected
        // 31st (index 30) is moved to index 28, the 29th.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setRange(1, days);
        if (dayWheel.getCurrentItem() >= days) {
            dayWheel.setCurrentItem(days - 1);
        }
    }
}
