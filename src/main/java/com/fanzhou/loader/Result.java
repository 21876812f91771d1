package com.fanzhou.loader;

/**
 * A server answer: result 1 is success.
 */
public class Result {

    private int result;

    public int getResult() {
        return result;
    }
}
