/*
 * Presenter for GarvoTorActivity's editor. It posts a sync code to the class-join endpoint and
 * loads the note through the activity's note model. It compresses picked images on the calling
 * thread, hands each result to a CompressCallback, and enqueues multipart uploads whose replies go
 * to UploadCallback. performAction sends a row's file to UploadService again. The location manager
 * and provider are set through the static accessors and must be in place before
 * startLocationUpdates runs; the listener it registers is removed when this activity is destroyed.
 */
package app.recorder.note.task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;

import app.constants.AppConstants;
import app.core.common.net.HttpClient;
import app.core.common.net.request.HttpRequest;
import app.core.util.ImageUtils;
import app.listeners.ResultCallback;
import app.note.callback.DataCallback;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * The recorder editor's presenter (GarvoTorActivity's): joining a class's sync by its code,
 * uploading the note's files to the file server, compressing picked images before they go, and
 * the place the editor is recorded at.
 */
public class LeaveTypeColors {
    static final String JOIN_URL = AppConstants.HYSJ_BASE_URL + "/app/class/join";
    static final String UPLOAD_URL = AppConstants.FILE_API_URL + "upload";

    private final GarvoTorActivity activity;
    public String filePath;
    private LocationManager locationManager;
    private String provider;
    private Location location;

    public LeaveTypeColors(GarvoTorActivity activity) {
        this.activity = activity;
    }

    /** The class the code names answers its createtime. */
    public void submitInput(String syncCode, ResultCallback callback) {
        HttpRequest request = new HttpRequest(JOIN_URL);
        request.addParameter("synccode", syncCode);
        // The request goes through the shared HttpClient queue, and its reply is handed to a
        // DataCallback that wraps both the activity's note model and the caller's callback.
        HttpClient.getInstance().enqueue(request, new DataCallback(GarvoTorActivity.getNoteModel(activity), callback));
    }

    /** The recorder's note ({noteId, local}) as the device keeps it. */
    public void loadNote(java.util.Map<String, Object> params, RecordCallbacks.ResultCallback callback) {
        // Loading is delegated to the activity's note model; NoteLoadCallback receives this
        // presenter and the caller's callback to deal with the result.
        GarvoTorActivity.getNoteModel(activity).loadNote(params, new NoteLoadCallback(this, callback));
    }

    /** Each picked image but a GIF, compressed, goes to the file server; the callback hears each. */
    public static void processImages(LeaveTypeColors presenter, Activity activity, List<ChosenImage> images,
                                     RecordCallbacks.FinishableCallback callback) {
        // One filter serves the whole batch; a path it rejects is skipped with no callback at all,
        // so the caller hears nothing about that image.
        NonGifFilter filter = new NonGifFilter(presenter);
        for (ChosenImage image : images) {
            String path = image.getOriginalPath();
            if (!filter.accept(path)) {
                continue;
            }
            // Each accepted image gets its own CompressCallback, which is told onStart before
            // compression and then either onError or onFileReady.
            CompressCallback compressCallback = new CompressCallback(presenter, callback);
            compressCallback.onStart();
            // Compression is a synchronous call on the calling thread, so a long list blocks the
            // caller until every image has been handled.
            String compressed = ImageUtils.compress(path);
            // A null result counts as a failure and is reported as an IOException whose message is
            // the original path.
            if (compressed == null) {
                compressCallback.onError(new IOException(path));
            } else {
                compressCallback.onFileReady(new File(compressed));
            }
        }
    }

    /** The file at path goes to the file server as the given type (1 image, 2 audio, 3 video). */
    public static void uploadFile(LeaveTypeColors presenter, String path, long size, String type,
                                  RecordCallbacks.FinishableCallback callback) {
        HttpRequest request = new HttpRequest(UPLOAD_URL);
        // Only the file is sent, as the multipart part "file"; size and type are not sent but go
        // to UploadCallback together with the presenter.
        request.addFile("file", new File(path));
        HttpClient.getInstance().enqueue(request, new UploadCallback(presenter, type, size, callback));
    }

    /** 重新上传: the row's file goes to the upload again, the row shows it going, the panel closes. */
    public void performAction(VoiceNoteItem target) {
        if (target == null) {
            return;
        }
        // Status 1 is set before the upload starts so that notifyItemChanged below redraws the row
        // as uploading.
        target.setStatu(1);
        UploadService.startUpload(activity, GarvoTorActivity.getNoteId(activity), target.getId(), target.getLocalFileUrl());
        // The position comes from indexOf on the activity's item list, so target must be the same
        // object that the adapter's list holds.
        GarvoTorActivity.getNoteAdapter(activity).notifyItemChanged(GarvoTorActivity.getNoteItems(activity).indexOf(target));
        // The panel is hidden and its shown flag and target are cleared together, so the
        // activity's panel state matches what is on screen.
        GarvoTorActivity.getRecorderPanel(activity).setVisibility(android.view.View.GONE);
        GarvoTorActivity.setRecorderPanelShown(activity, false);
        GarvoTorActivity.setRecorderPanelTarget(activity, null);
    }

    /**
     * These static accessors are how the activity sets and reads this presenter's location state;
     * setLocationManager and setProvider must both run before startLocationUpdates.
     */
    public static void setLocationManager(LeaveTypeColors presenter, LocationManager manager) {
        presenter.locationManager = manager;
    }

    public static LocationManager getLocationManager(LeaveTypeColors presenter) {
        return presenter.locationManager;
    }

    public static void setProvider(LeaveTypeColors presenter, String provider) {
        presenter.provider = provider;
    }

    public static Location getLocation(LeaveTypeColors presenter) {
        return presenter.location;
    }

    /** Keeps the provider's last place and each new one it reports. */
    public void startLocationUpdates(Context context) {
        try {
            // The last known fix, which may be null, is stored at once so getLocation has
            // something to return before the first update arrives.
            location = locationManager.getLastKnownLocation(provider);
            // The manager and listener are captured as finals so the destroy hook removes exactly
            // this listener, even if the field is changed later.
            final LocationManager manager = locationManager;
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location changed) {
                    location = changed;
                }

                @Override
                public void onStatusChanged(String name, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String name) {
                }

                @Override
                public void onProviderDisabled(String name) {
                }
            };
            // LocationManager's minTime and minDistance arguments limit updates to at most one
            // every 2000 ms and only after 10 m of movement.
            manager.requestLocationUpdates(provider, 2000, 10, listener);
            // An application-wide lifecycle hook ties the listener to the editor's lifetime; only
            // the destroy event does anything.
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle state) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle state) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Destruction of other activities is ignored; when this editor goes, updates
                    // stop and the hook unregisters itself so it is not called again.
                    if (a == activity) {
                        manager.removeUpdates(listener);
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        } catch (SecurityException e) {
            // Without location permission, getLastKnownLocation or requestLocationUpdates throws
            // SecurityException; the location is then cleared and no lifecycle hook is registered.
            location = null;
        }
    }
}
