package com.elnoren.mobile.player.web.model;

/**
 * A series that belongs to a chapter: its "extraInfo" adds the chapter and where it came from.
 */
public class VideoSeriesExtendInfo extends VideoSeriesInfo {
    private String chapterId;
    private String from;
    private int type;

    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
