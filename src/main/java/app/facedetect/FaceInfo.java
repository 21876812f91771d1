/*
 * Holds one detected face: its scaled rectangle and a validity flag, which FaceDetectResultHandler
 * sets to true for every face it adds.
 */
package app.facedetect;

import android.graphics.RectF;

public class FaceInfo {
    public RectF rect;
    public boolean valid;

    public RectF getRect() {
        return rect;
    }

    public boolean isValid() {
        return valid;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
