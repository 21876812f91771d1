package app.common;

/**
 * Switches of the app's configuration; a ConfigUpdateEvent tells the screens that show them.
 */
public class AppConfig {
    /** Whether the mine tab shows the groups row. */
    public static boolean showGroup = true;
    public static final boolean SHOW_RESOURCE_CENTER = true;
}
