/*
 * Turns a located position into JSON and answers the page through the location client.
 */
package app.jsbridge.client;

import android.location.Location;

import app.location.LocationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the located position to the page and stops locating.
 */
public class LocationResultListener implements LocationHelper.Callback {
    public final LocationClient client;
    public final LocationHelper helper;

    public LocationResultListener(LocationClient client, LocationHelper helper) {
        this.client = client;
        this.helper = helper;
    }

    @Override
    public void onLocated(Location location) {
        // Stops updates first, so no further positions arrive once the page has its answer.
        helper.stop();
        try {
            JSONObject object = new JSONObject();
            object.put("latitude", location.getLatitude());
            object.put("longitude", location.getLongitude());
            // The page receives text such as {"latitude":30.5,"longitude":114.3}.
            client.sendResult(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
