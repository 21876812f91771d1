/*
 * Stand-in for the app's video player library (com.elnoren.videoplayer, app.video*, app.player.media),
 * a playback engine and renderer that is not served: members its callers use only.
 */
package com.elnoren.videoplayer.model;

import java.util.List;

/** One entry of the player's playlist. */
public class VideoItem {
    private String title;
    private String url;
    private List<ClarityItem> clarityList;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public List<ClarityItem> getClarityList() { return clarityList; }
    public void setClarityList(List<ClarityItem> clarityList) { this.clarityList = clarityList; }
}
