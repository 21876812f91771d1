package app.constants;

/**
 * Intent actions of the app's own screens.
 */
public class Actions {
    /** The main screen (MainTabActivity). */
    public static final String HOME = "com.elnoren.mobile.action.HOME";
}
