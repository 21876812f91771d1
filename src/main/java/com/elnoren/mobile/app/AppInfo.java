package com.elnoren.mobile.app;

/**
 * A web app as a resource (catalog 100000001): its name, logo, author and the settings its
 * creator gave it. version is this app's own version as the manifest names it, sent with resource
 * uploads.
 */
public class AppInfo {
    public static final String version = "1.0";

    private String name;
    private String logoUrl;
    private String author;
    private OtherConfigs otherConfigs;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAuthor() {
        return author;
    }

    public OtherConfigs getOtherConfigs() {
        return otherConfigs;
    }

    public static class OtherConfigs {
        private String creator;

        public String getCreator() {
            return creator;
        }
    }
}
