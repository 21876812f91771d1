/*
 * A holder for a home-screen shortcut: owner id, catalog id, resource key, and the resource as a
 * JSON string. It has no checks, so any field may be null.
 */
package com.elnoren.mobile.resource.home;

/**
 * A shortcut to a resource on the user's home screen, with the resource as JSON.
 */
public class HomeResource {
    private String userId;
    private String cataid;
    private String key;
    private String resourceJson;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getResourceJson() {
        return resourceJson;
    }

    public void setResourceJson(String resourceJson) {
        this.resourceJson = resourceJson;
    }
}
