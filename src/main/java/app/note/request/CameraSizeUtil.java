/*
 * Looks up the camera parameter methods that list supported preview and picture sizes by
 * reflection, once when the class loads, and calls them on a given Camera.Parameters. The two
 * getters pass their stored Method to a shared invoker. If either lookup fails, both Methods
 * become null and both getters return null. Exceptions thrown inside the invoked method are
 * unwrapped and rethrown.
 */
package app.note.request;

import android.hardware.Camera;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraSizeUtil {
    public static Method previewSizesMethod;
    public static Method pictureSizesMethod;

    static {
        // Runs once at class load, so both fields are set before any getter can be called.
        initMethods();
    }

    public static void initMethods() {
        try {
            previewSizesMethod =
                    Camera.Parameters.class.getMethod("getSupportedPreviewSizes", new Class<?>[0]);
            pictureSizesMethod =
                    Camera.Parameters.class.getMethod("getSupportedPictureSizes", new Class<?>[0]);
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
            // Both fields are cleared together, even if the first lookup had already succeeded.
            previewSizesMethod = null;
            pictureSizesMethod = null;
        }
    }

    public static List<Camera.Size> getPreviewSizes(Camera.Parameters parameters) {
        return invokeSizesMethod(parameters, previewSizesMethod);
    }

    public static List<Camera.Size> getPictureSizes(Camera.Parameters parameters) {
        return invokeSizesMethod(parameters, pictureSizesMethod);
    }

    public static List<Camera.Size> invokeSizesMethod(Camera.Parameters parameters, Method method) {
        if (method != null) {
            try {
                // Unchecked cast of the reflective result to a list of sizes.
                return (List<Camera.Size>) method.invoke(parameters);
            } catch (InvocationTargetException ite) {
                // Rethrow the real cause of the failed call
                Throwable cause = ite.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                } else if (cause instanceof Error) {
                    throw (Error) cause;
                } else {
                    throw new RuntimeException(ite);
                }
            } catch (IllegalAccessException e) {
                // An access failure returns null, the same as a missing method, so callers must
                // handle null.
                return null;
            }
        }
        return null;
    }
}
