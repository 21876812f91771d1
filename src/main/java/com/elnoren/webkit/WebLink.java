package com.elnoren.webkit;

/**
 * A link to a web page (the web part fills it).
 */
public class WebLink {
    private String url;
    private String data;
    private int toolbarType;

    public String getUrl() {
        return url;
    }

    public WebLink setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(int toolbarType) {
        this.toolbarType = toolbarType;
    }
}
