/*
 * Handles the confirm click on the calendar range screen by packing the start and end time into a
 * result intent and closing the activity.
 */
package app.garvotor.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.CalendarRangeActivity;

public class CalendarRangeConfirmClickListener implements View.OnClickListener
{
    public final CalendarRangeActivity activity;
    public CalendarRangeConfirmClickListener(CalendarRangeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String startTime = "";
        String endTime = "";
        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        // The result must be set before finish() so the caller receives RESULT_OK with both
        // extras.
        activity.setResult(Activity.RESULT_OK, intent);
        //关闭活动
        activity.finish();
    }
}
