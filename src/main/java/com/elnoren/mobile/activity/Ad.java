package com.elnoren.mobile.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * One promotion: its pages (image URLs) and the link a tap on it opens.
 */
public class Ad {

    private List<String> imgs = new ArrayList<String>();
    String url;

    public List<String> getImgs() {
        return imgs;
    }

    public String getUrl() {
        return url;
    }
}
