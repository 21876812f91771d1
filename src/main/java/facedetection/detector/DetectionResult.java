/*
 * Holds the output of one detection pass: an optional camera frame plus per-face results, each
 * pairing a face rectangle with the eye rectangles found inside it. FaceDetector2.detect fills the
 * counts and arrays, the frame is set separately, and release() frees only that native frame.
 */
package facedetection.detector;

import android.graphics.RectF;

import org.opencv.core.Mat;

/**
 * 检测时的结果
 */
public class DetectionResult {
    public static class FaceResult {
        public RectF faceRect;

        // 眼睛检测结果
        public int eyeCount;
        /**
         * Null when eye detection did not succeed; eyeCount then stays 0.
         */
        public RectF[] eyes;

        public void setFaceRect(RectF faceRect) {
            this.faceRect = faceRect;
        }

        public RectF[] getEyes() {
            return eyes;
        }

        public RectF getFaceRect() {
            return faceRect;
        }

        public void setEyes(RectF[] eyes) {
            this.eyes = eyes;
        }

        public int getEyeCount() {
            return eyeCount;
        }

        public void setEyeCount(int eyeCount) {
            this.eyeCount = eyeCount;
        }
    }

    public Mat image;

    public int faceCount;
    public FaceResult[] faces;

    public int getFaceCount() {
        return faceCount;
    }

    public FaceResult[] getFaces() {
        return faces;
    }

    public void setImage(Mat image) {
        this.image = image;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public void setFaces(FaceResult[] faces) {
        this.faces = faces;
    }

    public Mat getImage() {
        return image;
    }

    /**
     * Skips a null image, so it can be called before any frame is set; the face and eye rectangles
     * hold no native memory.
     */
    public void release() {
        if (image != null) {
            image.release();
        }
    }
}
