/*
 * Picks a location provider and starts updates. run stores the system LocationManager on the
 * presenter, reads the enabled providers, stores the preferred one and then calls
 * presenter.startLocationUpdates.
 */
package app.recorder.note.task;

import android.content.Context;
import android.location.LocationManager;

import java.util.List;

/**
 * Location provider task
 */
public class LocationProviderTask implements Runnable {
    public final LeaveTypeColors presenter;
    public final Context context;

    public LocationProviderTask(LeaveTypeColors presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void run() {
        // Must come before getLocationManager below, which reads back this stored manager.
        LeaveTypeColors.setLocationManager(presenter, (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        List<String> providers = LeaveTypeColors.getLocationManager(presenter).getProviders(true);

        // Network wins over GPS when both are enabled; with neither, run returns without starting
        // updates.
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            LeaveTypeColors.setProvider(presenter, LocationManager.NETWORK_PROVIDER);
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            LeaveTypeColors.setProvider(presenter, LocationManager.GPS_PROVIDER);
        } else {
            return;
        }

        presenter.startLocationUpdates(context);
    }
}
