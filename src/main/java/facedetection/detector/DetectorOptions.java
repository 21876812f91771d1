/*
 * Tuning values for the cascade face and eye search, plus display flags. FaceDetector2.init passes
 * this same object to both classifiers it builds, so later changes are visible to them. Setters
 * return this so calls chain, e.g. new DetectorOptions().setMaxFaces(1).setMirror(true).
 */
package facedetection.detector;

public class DetectorOptions {
    ///////////////图像检测//////////////////////////
    public float faceMinRatio = 0.2f;
    /**
     * The face min and max values both start at 0.2.
     */
    public float faceMaxRatio = 0.2f;

    // 检测眼睛
    public float eyeMinRatio = 0.05f;
    /**
     * The eye min and max values likewise both start equal, at 0.05.
     */
    public float eyeMaxRatio = 0.05f;

    ///////////////haar检测特征//////////////////////////
    public double scaleFactor = 1.1f; // 图像缩放系数
    public int minNeighbors = 5; // 探测目标的相邻点
    public int maxFaces = 2; // 一次最多检测的人脸数量


    /**
     * Only stored and exposed through isMirror and setMirror; nothing in this class acts on it.
     */
    public boolean mirror; // 是否镜像图片

    /**
     * Has a getter but no setter, so it changes only by writing the public field directly.
     */
    public boolean showDetectRect; // 是否画出人脸及人眼的识别框


    public float getFaceMinRatio() {
        return faceMinRatio;
    }

    public DetectorOptions setFaceMinRatio(float faceMinRatio) {
        this.faceMinRatio = faceMinRatio;
        return this;
    }

    public float getEyeMinRatio() {
        return eyeMinRatio;
    }

    public DetectorOptions setEyeMinRatio(float eyeMinRatio) {
        this.eyeMinRatio = eyeMinRatio;
        return this;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public DetectorOptions setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
        return this;
    }

    public float getEyeMaxRatio() {
        return eyeMaxRatio;
    }

    public DetectorOptions setEyeMaxRatio(float eyeMaxRatio) {
        this.eyeMaxRatio = eyeMaxRatio;
        return this;
    }

    public float getFaceMaxRatio() {
        return faceMaxRatio;
    }

    public DetectorOptions setFaceMaxRatio(float faceMaxRatio) {
        this.faceMaxRatio = faceMaxRatio;
        return this;
    }

    public int getMinNeighbors() {
        return minNeighbors;
    }

    public DetectorOptions setMinNeighbors(int minNeighbors) {
        this.minNeighbors = minNeighbors;
        return this;
    }

    public int getMaxFaces() {
        return maxFaces;
    }

    public DetectorOptions setMaxFaces(int maxFaces) {
        this.maxFaces = maxFaces;
        return this;
    }

    public boolean isShowDetectRect() {
        return showDetectRect;
    }

    public boolean isMirror() {
        return mirror;
    }

    public DetectorOptions setMirror(boolean mirror) {
        this.mirror = mirror;
        return this;
    }
}
