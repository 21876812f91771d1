/*
 * Clears the location search field and drops the selected location, so the GPS screen starts over
 * with no text and no choice.
 */
package app.garvotor.listener;

import android.view.View;
import android.widget.EditText;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GpsActivity;

public class GpsClearClickListener implements View.OnClickListener
{
    public final GpsActivity activity;
    public GpsClearClickListener(GpsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v)
    {
        EditText gps_info = (EditText)activity.findViewById(R.id.gps_info);
        gps_info.setText(null);
        GpsActivity.setSelectedLocation(activity,null);
    }
}
