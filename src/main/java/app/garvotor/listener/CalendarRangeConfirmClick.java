/*
 * Confirm handler for the calendar range screen. It returns the selected date span to the caller
 * as formatted startTime and endTime extras, then closes the screen.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CalendarRangeActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CalendarRangeConfirmClick implements View.OnClickListener {

    public final CalendarRangeActivity activity;

    public CalendarRangeConfirmClick(CalendarRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        Intent intent = new Intent();
        // The first and last entries of the selected-date list become the start and end. A single
        // selected day gives the same value for both, e.g. one date yields startTime equal to
        // endTime.
        if (CalendarRangeActivity.getCalendarView(activity).getSelectedDates().size() > 0) {
            intent.putExtra("startTime", CalendarRangeActivity.formatDate(activity, CalendarRangeActivity.getCalendarView(activity).getSelectedDates().get(0)));
            intent.putExtra("endTime", CalendarRangeActivity.formatDate(activity,CalendarRangeActivity.getCalendarView(activity).getSelectedDates().get(CalendarRangeActivity.getCalendarView(activity).getSelectedDates().size() - 1)));
        }
        // RESULT_OK is sent even when nothing is selected, and then the intent carries neither
        // extra.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
