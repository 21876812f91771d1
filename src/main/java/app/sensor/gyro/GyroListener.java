/*
 * Receives gyroscope readings from Android and passes each one, with all three axes negated, to
 * the rotation callback currently set on its GyroSensor.
 */
package app.sensor.gyro;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class GyroListener implements SensorEventListener {
    public final GyroSensor gyroSensor;

    public GyroListener(GyroSensor gyroSensor) {
        this.gyroSensor = gyroSensor;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings from other sensor types are ignored, and gyroscope readings are dropped while
        // no callback is set.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (GyroSensor.getCallback(this.gyroSensor) != null) {
                // For example, readings of 0.1, -0.2 and 0.3 reach the callback as -0.1, 0.2 and
                // -0.3.
                float[] rotation = event.values.clone();
                GyroSensor.getCallback(this.gyroSensor)
                        .onRotation(-rotation[0], -rotation[1], -rotation[2]);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
