/*
 * Forwards a click on the GPS screen to GpsActivity.confirmLocation for the activity it was built
 * with, and keeps no state of its own.
 */
package app.garvotor.listener;

import android.view.View;

import com.selnevio.garvotor.activity.GpsActivity;

public class GpsActivityClickListener implements View.OnClickListener
{
    public final GpsActivity activity;
    public GpsActivityClickListener(GpsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        GpsActivity.confirmLocation(activity);
    }
}
