/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package com.elnoren.videoplayer.model;

/** One clarity a video offers: its type, the label shown and its address. */
public class ClarityItem {
    private String type;
    private String clarityString;
    private String url;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getClarityString() { return clarityString; }
    public void setClarityString(String clarityString) { this.clarityString = clarityString; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
