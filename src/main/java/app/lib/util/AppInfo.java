package app.lib.util;

/**
 * The app's version as the manifest names it, sent with resource uploads.
 */
public class AppInfo {
    public static final String version = "1.0";
}
