/*
 * Checks the permissions the note list needs; on Android 6.0 and later it asks for the first one
 * missing, on older versions it only warns with toasts. The overlay permission is handled apart
 * from the rest because it is granted in a system settings screen, not through a runtime request
 * dialog. Each runtime request carries its own request code, which the activity's
 * onRequestPermissionsResult receives to tell the requests apart.
 */
package app.garvotor.listener;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.NoteListActivity;

public class PermissionRequestTask implements Runnable {

    public final NoteListActivity activity;

    public PermissionRequestTask(final NoteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Settings.canDrawOverlays, checkSelfPermission and requestPermissions exist only from API
        // 23, so they all stay inside this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                // The list runs this on its main thread: the toast needs no looper of its own.
                Toast.makeText(activity, activity.getString(R.string.fast_note_open_window_permission), Toast.LENGTH_SHORT).show();
                // The package URI opens the overlay setting for this app directly; the method does
                // not return here, so the runtime checks below still run right after.
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            }
            // Only the first missing permission in this fixed order is requested before returning:
            // if audio is granted but storage is not, storage is requested with 10002 and camera,
            // location and phone state are not checked in this run.
            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},10000);
                return;
            }else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(NoteListActivity.getStoragePermissions(),10002);
                return;
            }else if(activity.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED){
                activity.requestPermissions(NoteListActivity.getNetworkPermissions(),10003);
                return;
            }else if(activity.checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                activity.requestPermissions(NoteListActivity.getCameraPermissions(),10004);
                return;
            }else if(activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                // Fine and coarse location both request the same location permission set, under
                // the different codes 10006 and 10007.
                activity.requestPermissions(NoteListActivity.getLocationPermissions(),10006);
                return;
            }else if(activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                activity.requestPermissions(NoteListActivity.getLocationPermissions(),10007);
                return;
            }else if(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                // Phone state is checked last even though its code, 10005, lies between the camera
                // and location codes.
                activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},10005);
                return;
            }
        } else {
            // Below API 23 permissions come from installation and cannot be requested at runtime,
            // so each missing one only gets a toast; with no early return, several toasts can
            // queue up.
            if (activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity,activity.getString(R.string.fast_note_open_recording_permission), Toast.LENGTH_SHORT).show();
            }
            if (activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity,activity.getString(R.string.fast_note_open_read_and_write_permission), Toast.LENGTH_SHORT).show();
            }
            if(activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)!= PackageManager.PERMISSION_GRANTED){
                Toast.makeText(activity, activity.getString(R.string.fast_note_open_network_permission), Toast.LENGTH_SHORT).show();
            }
            if(activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                Toast.makeText(activity,activity.getString(R.string.fast_note_open_camera_permission), Toast.LENGTH_SHORT).show();
            }
            if(activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                Toast.makeText(activity,activity.getString(R.string.fast_note_open_location_permission), Toast.LENGTH_SHORT).show();
            }
            if(activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
                // Fine and coarse location share one message, so when both are missing it is shown
                // twice.
                Toast.makeText(activity, activity.getString(R.string.fast_note_open_location_permission), Toast.LENGTH_SHORT).show();
            }
            if(activity.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED){
                Toast.makeText(activity,activity.getString(R.string.fast_note_open_phone_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
