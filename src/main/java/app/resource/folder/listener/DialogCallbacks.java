package app.resource.folder.listener;

/**
 * Listeners of work a dialog starts.
 */
public class DialogCallbacks {

    /** Told when the work starts and whether it succeeded. */
    public interface DialogListener {
        void onStart();

        void onComplete(boolean succeed);
    }
}
