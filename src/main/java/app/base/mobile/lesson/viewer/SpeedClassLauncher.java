package app.base.mobile.lesson.viewer;

import android.content.Context;

/**
 * Plain stand-in until the lesson part lands: it owns the speed class viewer. Until then a speed
 * class file does not open.
 */
public class SpeedClassLauncher {
    public static void open(Context context, String name, String filepath) {
    }
}
