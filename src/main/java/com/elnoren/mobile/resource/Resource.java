package com.elnoren.mobile.resource;

/**
 * One resource of a user's collection or a channel: its catalog id, key and content (JSON text);
 * contents is the content parsed by catalog (ResourceParser).
 */
public class Resource {
    private String cataid;
    private String key;
    private String content;
    private transient Object contents;
    private String referer;
    private String owner;

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getContents() {
        return contents;
    }

    public void setContents(Object contents) {
        this.contents = contents;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
