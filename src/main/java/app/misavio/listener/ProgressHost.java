package app.misavio.listener;

import android.view.View;

/**
 * A screen with a progress view that a request's answer (ResultCallback) hides.
 */
public interface ProgressHost {

    View getProgressView();

    static View getProgressBar(ProgressHost host) {
        return host.getProgressView();
    }
}
