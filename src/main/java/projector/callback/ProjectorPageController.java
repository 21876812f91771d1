package projector.callback;

/**
 * Follows the page the projector reports: the first report starts the projection (the first page
 * is loaded), each later one refreshes it; load() shows the reported page.
 */
public class ProjectorPageController {

    public interface Callback {
        void onStart();

        void onStop();

        void onRefresh();

        void onFirstPage();

        void onPageSwitched();
    }

    private final Callback callback;
    private boolean started;

    public ProjectorPageController(Callback callback) {
        this.callback = callback;
    }

    public void onPageReported() {
        if (!started) {
            started = true;
            callback.onStart();
            callback.onFirstPage();
        } else {
            callback.onRefresh();
        }
    }

    public void load() {
        callback.onPageSwitched();
    }

    public void stop() {
        if (started) {
            started = false;
            callback.onStop();
        }
    }
}
