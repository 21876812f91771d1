/*
 * Closes the calendar range screen when its cancel view is clicked, finishing the activity without
 * setting a result first.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.CalendarRangeActivity;

public class CalendarRangeCancelClickListener implements View.OnClickListener
{
    public final CalendarRangeActivity activity;
    public CalendarRangeCancelClickListener(CalendarRangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
