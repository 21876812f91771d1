package com.elnoren.mobile.group;

/**
 * The answer to a reply's praise or its withdrawal: the reply's praise count.
 */
public class PraiseReplyResult {
    private int praiseCount;

    public int getPraiseCount() {
        return praiseCount;
    }
}
