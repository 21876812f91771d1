package com.elnoren.webkit;

/**
 * A link to a web page (the web part fills it).
 */
public class WebLink {
    private String url;

    public String getUrl() {
        return url;
    }

    public WebLink setUrl(String url) {
        this.url = url;
        return this;
    }
}
