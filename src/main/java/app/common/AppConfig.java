package app.common;

/**
 * Features this build shows.
 */
public class AppConfig {
    public static final boolean SHOW_RESOURCE_CENTER = true;
}
