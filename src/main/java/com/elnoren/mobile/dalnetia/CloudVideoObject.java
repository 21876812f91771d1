package com.elnoren.mobile.dalnetia;

/**
 * The playable addresses of a cloud-disk video, one a clarity.
 */
public class CloudVideoObject {
    private String hd;
    private String sd;
    private String md;

    public String getHd() { return hd; }
    public String getSd() { return sd; }
    public String getMd() { return md; }
}
