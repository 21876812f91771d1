package app.group.listener;

import com.davemorrissey.labs.subscaleview.FingerPanGroup;

/**
 * Dragging the picture down fades the black background; released far enough, the viewer closes.
 */
public class PreviewAlphaChangedListener implements FingerPanGroup.onAlphaChangedListener {
    public final ImagePreviewController controller;

    public PreviewAlphaChangedListener(ImagePreviewController controller) {
        this.controller = controller;
    }

    @Override
    public void onAlphaChanged(float alpha) {
        ImagePreviewController.getRootView(controller).setBackgroundColor(((int) (alpha * 255) << 24));
    }

    @Override
    public void onFinishAction() {
        ImagePreviewController.accessExitWithAnimation(controller);
    }
}
