/*
 * Reacts to edits in the location field. The clear icon shows only while the field holds text, and
 * each non-empty text starts a location search unless it matches the last search.
 */
package app.garvotor.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GpsActivity;

public class GpsInfoTextWatcher implements TextWatcher
{
    public final GpsActivity activity;

    public GpsInfoTextWatcher(GpsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // The text is read from the activity's field rather than from the Editable argument.
        if (TextUtils.isEmpty(GpsActivity.getGpsInfoEdit(activity).getText().toString())) {
            activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.INVISIBLE);
        }
        else
        {
            activity.findViewById(R.id.clear_gps_info_icon).setVisibility(View.VISIBLE);
            // A text equal to the last search starts no new lookup.
            if(!GpsActivity.isLastSearch(activity, GpsActivity.getGpsInfoEdit(activity).getText().toString()))
            {
                GpsActivity.searchLocation(activity, GpsActivity.getGpsInfoEdit(activity).getText().toString());
            }
        }
    }
}
