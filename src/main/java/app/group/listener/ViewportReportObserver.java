package app.group.listener;

import android.arch.lifecycle.Observer;

import reader.epub.ui.Resource2;

/**
 * The viewport report has been answered (or failed): the next one may go.
 */
public class ViewportReportObserver implements Observer<Resource2<String>> {
    public final ImagePreviewController controller;

    public ViewportReportObserver(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Resource2<String> result) {
        if (result != null && !result.isLoading()) {
            ImagePreviewController.setBusy(controller, false);
        }
    }
}
