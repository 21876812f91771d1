package com.elnoren.mobile.resource;

import java.util.List;

import app.resource.ui.ResourceParser;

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
    private long cfid;
    private int topsign;
    private int order;
    private transient Resource parent;
    private transient List<Resource> subResource;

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
        if (contents == null && content != null) {
            contents = ResourceParser.parseContent(cataid, content);
        }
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

    public long getCfid() {
        return cfid;
    }

    public void setCfid(long cfid) {
        this.cfid = cfid;
    }

    public int getTopsign() {
        return topsign;
    }

    public void setTopsign(int topsign) {
        this.topsign = topsign;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Resource getParent() {
        return parent;
    }

    public void setParent(Resource parent) {
        this.parent = parent;
    }

    public List<Resource> getSubResource() {
        return subResource;
    }

    public void setSubResource(List<Resource> subResource) {
        this.subResource = subResource;
    }
}
