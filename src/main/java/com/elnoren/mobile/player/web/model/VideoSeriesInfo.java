package com.elnoren.mobile.player.web.model;

/**
 * A video series as its JSON describes it: title, id, whether it may be downloaded, which entry
 * plays first.
 */
public class VideoSeriesInfo {
    private String title;
    private String seriesid;
    private boolean canDownLoad;
    private int playPosition;
    private String introduction;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSeriesid() { return seriesid; }
    public void setSeriesid(String seriesid) { this.seriesid = seriesid; }
    public boolean isCanDownLoad() { return canDownLoad; }
    public void setCanDownLoad(boolean canDownLoad) { this.canDownLoad = canDownLoad; }
    public int getPlayPosition() { return playPosition; }
    public void setPlayPosition(int playPosition) { this.playPosition = playPosition; }
    public String getIntroduction() { return introduction; }
    public void setIntroduction(String introduction) { this.introduction = introduction; }
}
