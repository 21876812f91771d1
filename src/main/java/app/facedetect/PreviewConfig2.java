/*
 * Holds the per-frame detection settings shared by the preview callback and the worker: image
 * format, preview rectangle in camera pixels, display rectangle in view pixels, and the
 * mirror-rotation matrix. The fields keep references, so later changes to those Rect and Matrix
 * objects are visible to every holder.
 */
package app.facedetect;

import android.graphics.Matrix;
import android.graphics.Rect;

public class PreviewConfig2 {
    public int format;
    public Rect previewRect;
    public Rect displayRect;
    public Matrix transform;

    public void setFormat(int format) {
        this.format = format;
    }

    public void setPreviewRect(Rect previewRect) {
        this.previewRect = previewRect;
    }

    public int getFormat() {
        return format;
    }

    public Rect getPreviewRect() {
        return previewRect;
    }

    public Rect getDisplayRect() {
        return displayRect;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setDisplayRect(Rect displayRect) {
        this.displayRect = displayRect;
    }

    public void setTransform(Matrix transform) {
        this.transform = transform;
    }
}
