/*
 * Chooses a location provider for GarvoTorActivity and starts a location request. It stores the
 * system LocationManager on the activity, asks only for enabled providers, prefers the network
 * provider over GPS, and returns without any request when neither is enabled.
 */
package app.garvotor.listener;

import android.content.Context;
import android.location.LocationManager;

import com.selnevio.garvotor.activity.GarvoTorActivity;

import java.util.List;

public class RecorderLocationRunnable implements Runnable {
    public final GarvoTorActivity activity;

    public RecorderLocationRunnable(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GarvoTorActivity.setLocationManager(activity, (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        List<String> providers = GarvoTorActivity.getLocationManager(activity).getProviders(true);
        // When both providers are enabled, network is chosen because it is checked first.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            GarvoTorActivity.setLocationProvider(activity, LocationManager.NETWORK_PROVIDER);//使用网络定位
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            GarvoTorActivity.setLocationProvider(activity, LocationManager.GPS_PROVIDER);//使用GPS定位
        } else {
            return;
        }
        GarvoTorActivity.requestLocation(activity);
    }
}
