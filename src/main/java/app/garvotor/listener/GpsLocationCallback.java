/*
 * Receives the reply to a location lookup request for the GPS screen. On a status of 0 it reads
 * result.location's lat and lng and stores them on the activity, together with the place name
 * given at construction. Any other status shows the reply's msg text, and a null reply or a
 * request error shows a generic location error toast.
 */
package app.garvotor.listener;

import android.widget.Toast;

import app.base.json.JsonUtils;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GpsActivity;

/**
 * gps定位请求回调
 */
public class GpsLocationCallback implements Callback.CommonCallback<String> {

    public final GpsActivity activity;

    /**
     * Name stored with the coordinates on success; it comes from the caller, not from the reply.
     */
    public final String locationName;

    public GpsLocationCallback(GpsActivity gpsActivity, String locationName) {
        activity = gpsActivity;
        this.locationName = locationName;
    }

    @Override
    public void onSuccess(String responseInfo) {
        if (responseInfo != null) {
            JSONObject jsonObject = JsonUtils.parseObject(responseInfo);
            int status = jsonObject.getInteger("status");
            if (status == 0) {
                double lat = jsonObject.getJSONObject("result")
                        .getJSONObject("location").getDouble("lat");
                double lng = jsonObject.getJSONObject("result")
                        .getJSONObject("location").getDouble("lng");
                // Longitude comes first, joined by a hyphen: lng 116.4 and lat 39.9 give
                // "116.4-39.9".
                GpsActivity.setLocation(activity, lng + "-" + lat);
                GpsActivity.setLocationName(activity, locationName);
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.gps_location_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        Toast.makeText(activity, activity.getString(R.string.gps_location_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }


    @Override
    public void onFinished() {
    }

}
