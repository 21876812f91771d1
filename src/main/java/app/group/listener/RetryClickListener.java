/*
 * Hides the error panel and shows the loading bar, then starts the picture's load task again
 * through the controller's static accessors, so progress is visible before loading resumes.
 */
package app.group.listener;

import android.view.View;

/**
 * "Load failed" tapped: the picture loads again.
 */
public class RetryClickListener implements View.OnClickListener {
    public final ImagePreviewController controller;

    public RetryClickListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ImagePreviewController.getErrorContainer(controller).setVisibility(View.GONE);
        ImagePreviewController.getLoadingBar(controller).setVisibility(View.VISIBLE);
        ImagePreviewController.accessStartLoadTask(controller);
    }
}
