/*
 * Listens to the subsampling image view and stores each new scale and centre on the controller.
 * Each store is followed by a scheduled refresh.
 */
package app.group.listener;

import android.graphics.PointF;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Zooming or moving the picture keeps its scale and centre, and (while casting) reports the new
 * view.
 */
public class PreviewStateChangedListener implements SubsamplingScaleImageView.OnStateChangedListener {
    public final ImagePreviewController controller;

    public PreviewStateChangedListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onScaleChanged(float newScale, int origin) {
        // Every change overwrites the stored value, so it holds the latest zoom rather than the
        // first one.
        ImagePreviewController.setInitialScale(controller, newScale);
        ImagePreviewController.accessScheduleRefresh(controller);
    }

    @Override
    public void onCenterChanged(PointF newCenter, int origin) {
        ImagePreviewController.setViewCenter(controller, newCenter);
        // The origin argument is ignored here, so every centre change asks for a refresh whatever
        // caused it.
        ImagePreviewController.accessScheduleRefresh(controller);
    }
}
