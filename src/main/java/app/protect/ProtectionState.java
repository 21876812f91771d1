/*
 * Holds one process-wide mutable flag, false until some code sets it.
 */
package app.protect;

public class ProtectionState {

    public static boolean enabled = false;
}
