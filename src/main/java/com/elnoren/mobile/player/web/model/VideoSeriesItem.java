/*
 * Holds one entry of a video series. buildPlayList turns videoName, videoUrl and clarityList into
 * a VideoItem. The extend player matches videoId in loadVideo to pick the address to play, and
 * loads subtitleUrl for the starting entry when it is not empty.
 */
package com.elnoren.mobile.player.web.model;

import com.elnoren.videoplayer.model.ClarityItem;

import java.util.List;

/**
 * One video of a series.
 */
public class VideoSeriesItem {
    private String videoUrl;
    private String videoId;
    /**
     * Passed to the player item as it is; a null value is not replaced with an empty list here.
     */
    private List<ClarityItem> clarityList;
    private String videoName;
    private String seriesId;
    private String subtitleUrl;

    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public List<ClarityItem> getClarityList() { return clarityList; }
    public void setClarityList(List<ClarityItem> clarityList) { this.clarityList = clarityList; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public String getSeriesId() { return seriesId; }
    public void setSeriesId(String seriesId) { this.seriesId = seriesId; }
    public String getSubtitleUrl() { return subtitleUrl; }
    public void setSubtitleUrl(String subtitleUrl) { this.subtitleUrl = subtitleUrl; }
}
