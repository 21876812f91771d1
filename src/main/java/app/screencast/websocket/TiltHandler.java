/*
 * Turns gyroscope rotation readings into rotation messages sent through ScreenCastService; the y
 * reading is never used.
 */
package app.screencast.websocket;

import app.sensor.gyro.GyroSensor;

import com.elnoren.study.screencast.websocket.ScreenCastService;

public class TiltHandler implements GyroSensor.RotationCallback {
    public final ScreenCastService service;

    public TiltHandler(ScreenCastService service) {
        this.service = service;
    }

    @Override
    public void onRotation(double x, double y, double z) {
        // A reading is dropped only when both x and z are under 0.15 in magnitude, so x=0.1, z=0.2
        // still sends (-0.2, -0.1).
        if (Math.abs(x) < 0.15 && Math.abs(z) < 0.15) {
            return;
        }
        // 忽略微小转动，z、x 取反后发送
        ScreenCastService.sendRotation(service, -z, -x);
    }
}
