package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK (not served): a dictation's words in the SDK's JSON form
 * ({"ws":[{"cw":[{"w":"..."}]}]}).
 */
public class RecognizerResult {
    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
