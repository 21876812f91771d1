/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service.
 */
package screencast;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration as touch feedback.
 */
public class VibrationHelper {

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null when no vibrator service exists; the call is then
        // skipped.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
