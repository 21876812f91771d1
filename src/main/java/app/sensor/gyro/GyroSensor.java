/*
 * Starts and stops gyroscope updates for one rotation callback. When it has no SensorManager,
 * start looks one up through the application held by ProtectionManager. It then registers a single
 * GyroListener, which reads callback again on each event.
 */
package app.sensor.gyro;

import a.f.n.base.ProtectionManager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class GyroSensor {
    public SensorManager sensorManager;
    public RotationCallback callback;

    public SensorEventListener listener = new GyroListener(this);

    public static RotationCallback getCallback(GyroSensor gyroSensor) {
        return gyroSensor.callback;
    }

    public void start(RotationCallback callback) {
        this.callback = callback;
        if (sensorManager == null) {
            sensorManager = ((SensorManager) ProtectionManager.getInstance().getApplication()
                    .getSystemService(Context.SENSOR_SERVICE));
        }

        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // Events arrive at game rate. This same listener object is passed to unregisterListener in
        // stop, which is how stop removes it.
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(listener);
        }
        // Clearing the manager makes the next start look it up again.
        this.sensorManager = null;
        this.callback = null;
    }

    public interface RotationCallback {
        void onRotation(double x, double y, double z);
    }
}
