/*
 * Reports phone shakes to the web page while the page has turned them on. An "enable" value of 1
 * registers an accelerometer listener, and any other value unregisters it. Pausing unregisters the
 * listener but keeps the page's choice, and resuming registers it again. A reading above 17 on any
 * axis sends {"shakeState":1} through sendTo, but only when enabled and not paused.
 */
package app.jsbridge.client;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.jsbridge.JsClient;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@JsClient(name = "CLIENT_SHAKE_STATUS")
@NBSInstrumented
public class ShakeStatusClient extends ClientBase {

    /**
     * 1 when the page asked for shake events. It is read from the "enable" field, and
     * unregisterSensor clears it.
     */
    public int shakeEnabled;
    /**
     * -1 until the first lifecycle call, 0 after onResume, 1 after onPause. Shakes are reported
     * only while it is not 1.
     */
    public int shakeState = -1;
    public SensorManager sensorManager;
    public Sensor sensor;
    public ShakeListener shakeListener;

    public ShakeStatusClient(Activity activity, WebClient host) {
        super(activity, host);
        // The sensor manager and accelerometer are looked up once, at construction, and reused by
        // every register and unregister call.
        initSensor();
    }

    @Override
    public void execute(String data) {
        handleEnableMessage(data);
    }

    @Override
    public void onPause() {
        super.onPause();
        shakeState = 1;
        // unregisterSensor resets shakeEnabled to 0, so its value is saved and restored around the
        // call. Without this, a page that enabled shakes would stop getting them after pause and
        // resume.
        int enabled = shakeEnabled;
        unregisterSensor();
        shakeEnabled = enabled;
    }

    @Override
    public void onResume() {
        super.onResume();
        shakeState = 0;
        // The listener is registered on resume even if the page never enabled shakes; the
        // shakeEnabled check in onSensorChanged then keeps events from being sent.
        registerSensor();
    }

    private void handleEnableMessage(String enableMsg) {
        try {
            JSONObject object = new JSONObject(enableMsg);
            // A missing or non-numeric "enable" reads as 0 and unregisters. Malformed JSON is only
            // logged and leaves the state unchanged.
            shakeEnabled = object.optInt("enable");
            if (shakeEnabled == 1) {
                registerSensor();
            } else {
                unregisterSensor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSensor() {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    private void registerSensor() {
        // The existing listener is reused, so repeated enables register the same object instead of
        // creating new ones.
        if (shakeListener == null) {
            shakeListener = new ShakeListener();
        }
        sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregisterSensor() {
        if (shakeListener != null) {
            sensorManager.unregisterListener(shakeListener, sensor);
            shakeListener = null;
            // shakeEnabled is cleared only when a listener existed. Unregistering with no listener
            // leaves the flag as it was.
            shakeEnabled = 0;
        }
    }

    private class ShakeListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            float X = event.values[0];
            float Y = event.values[1];
            float Z = event.values[2];
            // Accelerometer values are in m/s², so 17 is well above gravity alone. Example: (3,
            // 18, 9) passes because |18| > 17, while (10, 10, 10) does not.
            if (Math.abs(X) > 17 || Math.abs(Y) > 17 || Math.abs(Z) > 17) {
                if (shakeEnabled == 1 && shakeState != 1) {
                    sendTo(client, buildShakeJson(1));
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    /**
     * Builds {"shakeState":N} from the given value. The parameter hides the field of the same
     * name, so it is the argument, not the field, that gets sent.
     */
    private String buildShakeJson(int shakeState) {
        JSONObject object = new JSONObject();
        try {
            object.put("shakeState", shakeState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
