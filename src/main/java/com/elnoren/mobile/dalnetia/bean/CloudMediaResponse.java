package com.elnoren.mobile.dalnetia.bean;

import com.elnoren.mobile.dalnetia.CloudVideoObject;

/**
 * The cloud disk's answer about a video file: whether it can play, why not, and its addresses.
 */
public class CloudMediaResponse {
    private boolean result;
    private String msg;
    private CloudVideoObject data;

    public boolean getResult() { return result; }
    public String getMsg() { return msg; }
    public CloudVideoObject getData() { return data; }
}
