/*
 * Holds the outcome of one classifier detection run: a result code, the detect type, an optional
 * failure message, and the found rectangles with their count. The ofSuccess and ofFailure
 * factories set only the code, type and message, so faces stays null and faceCount stays 0 until
 * setFaces and setFaceCount are called.
 */
package com.elnoren.facedetection.opencv.detector;

import org.opencv.core.Rect;

public class ClassifierDetectResult {
    public int resultCode;
    public Rect[] faces;
    public int faceCount;
    public String message;
    public DetectType type;

    static class ResultCode {
        public static int SUCCESS = 1;
        public static int FAILURE = 0;

        public ResultCode() {
        }
    }

    public enum DetectType {
        DETECT_FACE,DETECT_EYE;
        DetectType() {
        }
    }

    public ClassifierDetectResult(int resultCode, DetectType type, String message) {
        this.resultCode = resultCode;
        this.type = type;
        this.message = message;
    }

    public static ClassifierDetectResult ofSuccess(DetectType state) {
        return new ClassifierDetectResult(ResultCode.SUCCESS, state, null);
    }


    public Rect[] getFaces() {
        return faces;
    }

    public DetectType getType() {
        return type;
    }

    /**
     * Only a code equal to SUCCESS counts as success; FAILURE or any other value reads as false.
     */
    public boolean isSuccess() {
        return resultCode == ResultCode.SUCCESS;
    }

    public static ClassifierDetectResult ofFailure(DetectType state, String message) {
        return new ClassifierDetectResult(ResultCode.FAILURE, state, message);
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }
    public int getFaceCount(){
        return faceCount;
    }
    public void setFaces(Rect[] faces) {
        this.faces = faces;
    }

}
