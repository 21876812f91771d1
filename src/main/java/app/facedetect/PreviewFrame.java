/*
 * Holds one captured frame. FaceDetectResultHandler sets only its bitmap. SaveFrameTask then saves
 * that bitmap and recycles it, so the bitmap cannot be drawn after the save.
 */
package app.facedetect;

import android.graphics.Bitmap;
import android.util.Size;

public class PreviewFrame {
    public byte[] data;
    public int format;
    public Size size;
    public int rotation;
    public Bitmap bitmap;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    public int getFormat() {
        return format;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
