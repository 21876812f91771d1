package com.rongkecloud.sdkbase;

/**
 * Stand-in for the RongKe cloud SDK's entry (a voice/video meeting service, not served): a plain
 * stand-in that holds the account signed in to the meeting service, none until set.
 */
public class RKCloud {
    private static String userName;

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
