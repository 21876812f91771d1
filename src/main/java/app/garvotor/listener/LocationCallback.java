/*
 * Handles the response of a location lookup made for a search keyword. On success it reads the
 * coordinates from the JSON body, stores them on the search screen and shows the found place with
 * the keyword. A request error, a null body or a non-zero status each end in a toast instead.
 */
package app.garvotor.listener;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SearchActivity;

import app.base.json.JsonUtils;

public class LocationCallback implements Callback.CommonCallback<String> {
    private final SearchActivity activity;
    private final String keyword;

    public LocationCallback(SearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // A failed request shows the generic location error string.
        Toast.makeText(activity, activity.getString(R.string.gps_location_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) {
        if (result != null) {
            JSONObject jResultObj = JsonUtils.parseObject(result);
            // Status 0 means the lookup found the place, whose coordinates sit under
            // result.location as lat and lng; any other status shows the response's own msg text.
            if (jResultObj.getInteger("status") == 0) {
                double lat = jResultObj.getJSONObject("result").getJSONObject("location").getDouble("lat");
                double lon = jResultObj.getJSONObject("result").getJSONObject("location").getDouble("lng");
                // Longitude comes first, joined with '-': lng 116.4 and lat 39.9 give
                // "116.4-39.9". The place is stored before it is shown with the keyword.
                SearchActivity.setGpsInfo(activity, lon + "-" + lat);
                SearchActivity.showFoundPlace(activity, keyword);
            } else {
                Toast.makeText(activity, jResultObj.getString("msg"), Toast.LENGTH_SHORT).show();
            }

        } else {
            // A null body gets the same message as a request error.
            Toast.makeText(activity, activity.getString(R.string.gps_location_error), Toast.LENGTH_SHORT).show();
        }
    }
}
