/*
 * A single shared instance registers itself as the location listener and keeps a list of waiting
 * callbacks. locate queues a callback and start looks for a position, so a caller needs both
 * calls. Each position goes to every callback waiting at that moment, and those callbacks are then
 * dropped; a position that comes while none waits is kept for the next locate.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device through the system's location service, on every enabled provider, and hands
 * the next fix to each ask that waits.
 */
public class LocationHelper implements LocationListener {

    public interface Callback {
        void onLocated(Location location);
    }

    private static LocationHelper instance;
    private final LocationManager manager;
    private final List<Callback> callbacks = new ArrayList<>();
    private Location pending;

    private LocationHelper(Context context) {
        // The application context keeps the singleton from holding on to an activity.
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The first caller's context creates the instance; contexts passed later are ignored.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void locate(Callback callback) {
        callbacks.add(callback);
        // A kept position is handed over at once and cleared by onLocationChanged.
        if (pending != null) {
            onLocationChanged(pending);
        }
    }

    /** An ask that was called off takes no fix. */
    public void cancel(Callback callback) {
        callbacks.remove(callback);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        try {
            // The first enabled provider with a last-known position answers at once, and then no
            // updates are requested.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    return;
                }
            }
            for (String provider : manager.getProviders(true)) {
                // Otherwise every enabled provider reports at most once a second (1000 ms), with
                // no minimum distance, on the main thread.
                manager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Removes this listener from all providers at once.
        manager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Copying and clearing before the loop answers each ask once and lets a callback call
        // locate or cancel without changing the list being walked.
        List<Callback> targets = new ArrayList<>(callbacks);
        callbacks.clear();
        // A fix that comes before anyone asks waits for the next locate().
        pending = targets.isEmpty() ? location : null;
        // Example: start() finds a last-known position while no callback waits; pending keeps it,
        // and the next locate() receives it at once.
        for (Callback target : targets) {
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
