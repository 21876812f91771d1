package app.utils;

/**
 * Callbacks of a page's error view.
 */
public final class PageCallbacks {

    public interface KeyboardListener {
        void onRetry(int type);

        void onReload(int type);
    }

    private PageCallbacks() {
    }
}
