/*
 * Process-wide mutable push settings: an enabled flag and a pending target.
 */
package app.push.notify;

public class PushConfig {
    public static boolean enabled = true;
    public static String pendingTarget = "";
}
