/*
 * Answers a web page's request for the user's location. Each request cancels the listener of the
 * previous one. It then checks the GPS switch and the location permission, and registers a new
 * LocationResultListener with the shared LocationHelper. The helper is started only once both the
 * switch and the permission are in place. If the switch is off, a dialog asks the user to turn it
 * on. The activity result for request code 10500 repeats the switch-then-permission check, and
 * 10501 rechecks only the permission. Every failing branch shows the same toast and cancels the
 * current listener.
 */
package app.jsbridge.client;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import app.jsbridge.JsClient;
import app.location.LocationHelper;
import app.location.util.GpsUtils;
import app.permission.PermissionRequest;
import app.base.util.ToastUtils;

import com.fanzhou.R;
import com.fanzhou.ui.WebClient;

/**
 * 获取用户位置
 *
 */
@JsClient(name = "CLIENT_USER_LOCATION")
public class LocationClient extends ClientBase {
    public static final int REQUEST_CODE_LOCATION = 16528;

    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Listener of the latest request. The permission callbacks and onActivityResult cancel this
     * field, so they act on whichever request is current when they run.
     */
    public LocationResultListener locationListener;

    public LocationClient(Activity activity, WebClient host) {
        super(activity, host);
    }

    private void startLocation() {
        LocationHelper locationHelper = LocationHelper.getInstance(activity);
        locationHelper.cancel(locationListener); // the page's new ask takes the place of its last
        // The permission check runs before the new listener is registered on the next line. The
        // permission request itself finishes later, asynchronously, by which time the listener is
        // already in place.
        checkLocationPermission();
        locationHelper.locate(locationListener = new LocationResultListener(this, locationHelper));
    }

    private void checkLocationPermission() {
        if (GpsUtils.isGpsEnabled(activity)) { // 获取了定位开关权限
            if (GpsUtils.hasPermission(activity)) {
                LocationHelper.getInstance(activity.getApplicationContext()).start();
            } else {
                // A permission request needs an AppCompatActivity. For any other activity, this
                // branch neither starts nor cancels location.
                if (activity instanceof AppCompatActivity) {
                    new PermissionRequest((AppCompatActivity) activity)
                            .request(Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(it -> {
                                // Granted starts the helper. Denied, and any other outcome, show
                                // the failure toast and cancel this request's listener.
                                if (it.granted) {
                                    LocationHelper.getInstance(activity.getApplicationContext()).start();
                                } else if (it.denied) {
                                    ToastUtils.show(this.activity, R.string.public_permission_get_location_failed);
                                    LocationHelper.getInstance(activity).cancel(locationListener);
                                } else {
                                    ToastUtils.show(this.activity, R.string.public_permission_get_location_failed);
                                    LocationHelper.getInstance(activity).cancel(locationListener);
                                }
                            });
                }
            }
        } else {
            // The dialog cannot be dismissed by tapping outside, so the user must choose one of
            // the two buttons; their listeners receive this client.
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.public_open_gps_tip)
                    .setNegativeButton(activity.getResources().getString(com.elnoren.mobile.R.string.cancel), new CancelClickListener(this))
                    .setPositiveButton(activity.getResources().getString(com.elnoren.mobile.R.string.positive), new OpenSettingsClickListener(this))
                    .setCancelable(false).show();
        }
    }

    @Override
    public void execute(String data) {

        // A finishing activity gets no location request at all, and the previous listener is not
        // cancelled either.
        if (activity.isFinishing()) {
            return;
        }
        startLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same sequence as checkLocationPermission, except that a GPS switch still off here ends
        // in the failure toast and a cancel instead of another dialog.
        if (requestCode == 10500) {
            if (GpsUtils.isGpsEnabled(activity)) {//开启定位开关
                if (GpsUtils.hasPermission(activity)) {
                    LocationHelper.getInstance(activity.getApplicationContext()).start();
                } else {
                    if (activity instanceof AppCompatActivity) {
                        new PermissionRequest((AppCompatActivity) activity)
                                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(it -> {
                                    if (it.granted) {
                                        LocationHelper.getInstance(activity.getApplicationContext()).start();
                                    } else if (it.denied) {
                                        ToastUtils.show(this.activity, R.string.public_permission_get_location_failed);
                                        LocationHelper.getInstance(activity).cancel(locationListener);
                                    } else {
                                        ToastUtils.show(this.activity, R.string.public_permission_get_location_failed);
                                        LocationHelper.getInstance(activity).cancel(locationListener);
                                    }
                                });
                    }
                }

            } else {
                ToastUtils.show(activity, R.string.public_permission_get_location_failed);
                LocationHelper.getInstance(activity).cancel(locationListener);
            }
        } else if (requestCode == 10501) {// 调用系统权限开启
            // No new permission request is made here. Without the permission, the request fails
            // with the toast and a cancel.
            if (GpsUtils.hasPermission(activity)) { // 开启了权限
                LocationHelper.getInstance(activity.getApplicationContext()).start();
            } else {
                ToastUtils.show(activity, R.string.public_permission_get_location_failed);
                LocationHelper.getInstance(activity).cancel(locationListener);
            }
        }
    }
}
