/*
 * Picks a location provider for the note model and starts location updates. The network provider
 * takes priority over GPS, and only enabled providers are considered.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import java.util.List;

public class LocationSetupTask implements Runnable
    {
        public final DrawNoteModelImpl noteModel;
        public final Activity activity;

        public LocationSetupTask(DrawNoteModelImpl noteModel, Activity activity) {
            this.noteModel = noteModel;
            this.activity = activity;
        }

        @Override
        public void run() {
            DrawNoteModelImpl.setLocationManager(noteModel, (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
            // getProviders(true) returns only enabled providers, so a GPS provider that is present
            // but disabled is skipped.
            List<String> providers = DrawNoteModelImpl.getLocationManager(noteModel).getProviders(true);
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                DrawNoteModelImpl.setLocationProvider(noteModel, LocationManager.NETWORK_PROVIDER);
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                DrawNoteModelImpl.setLocationProvider(noteModel, LocationManager.GPS_PROVIDER);
            } else {
                // With neither provider enabled, no updates are requested and the model's provider
                // field keeps its previous value. The location manager was still set above.
                return;
            }
            DrawNoteModelImpl.requestLocationUpdates(noteModel, activity);
        }
    }
