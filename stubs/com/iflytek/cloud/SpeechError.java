package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (not served): why a dictation failed (the platform's error
 * code).
 */
public class SpeechError extends Exception {
    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
