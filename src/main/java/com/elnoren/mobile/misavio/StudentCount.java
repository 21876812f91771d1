package com.elnoren.mobile.misavio;

/**
 * The students online in a live lesson (pcount) and the page that lists them (url).
 */
public class StudentCount {
    private int pcount;
    private String url;

    public int getPcount() {
        return pcount;
    }

    public String getUrl() {
        return url;
    }
}
