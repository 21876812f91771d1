package com.elnoren.mobile.attachment;

/** A file attached to a chat message: its name and where it is kept. */
public class Attachment {

    private String name;
    private String url;

    public Attachment(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
