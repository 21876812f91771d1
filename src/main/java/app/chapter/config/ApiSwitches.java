package app.chapter.config;

/**
 * Switches read on every request: which host to use, and whether the sign-in cookie has been
 * checked since it last went stale.
 */
public class ApiSwitches {
    public static boolean useBaseUrl;
    public static boolean testMode;
    public static boolean useNewBaseUrl;
    public static boolean useAlternate;
    public static boolean useSecondaryHost;
    public static boolean enabled;
    public static boolean cookieVerified;
    public static boolean clazzListLoaded;
}
