package app.group.contact.task;

/**
 * db is set when a group kept on the device changed (a member deleted): the user's group list
 * loads the groups again when it comes back.
 */
public final class AppState {
    public static boolean db;

    private AppState() {
    }
}
