package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Locates the device through the system's location service and hands the first fix on.
 */
public class LocationHelper implements LocationListener {

    public interface Callback {
        void onLocated(Location location);
    }

    private static LocationHelper instance;
    private final LocationManager manager;
    private Callback callback;
    private Location pending;
    private boolean started;

    private LocationHelper(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void locate(Callback callback) {
        this.callback = callback;
        if (pending != null) {
            onLocationChanged(pending);
        }
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (started) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    return;
                }
            }
            started = true;
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            started = false;
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        Callback target = callback;
        callback = null;
        // A fix that comes before anyone asks waits for the next locate().
        pending = target == null ? location : null;
        if (target != null) {
            target.onLocated(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
