package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.player.model.CoursePlayerDataCreator;

/**
 * What the chapter card hands the course player: the video JSON, its title and where the user
 * came from; the parsed video joins it once parsed.
 */
public class CoursePlayerData implements Parcelable {
    public static final Parcelable.Creator<CoursePlayerData> CREATOR = new CoursePlayerDataCreator();

    private String videoJson;
    private String videoTitle;
    private String comeFrom;
    private CourseVideo video;

    public CoursePlayerData() {
    }

    public CoursePlayerData(Parcel in) {
        videoJson = in.readString();
        videoTitle = in.readString();
        comeFrom = in.readString();
        video = in.readParcelable(CourseVideo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoJson);
        dest.writeString(videoTitle);
        dest.writeString(comeFrom);
        dest.writeParcelable(video, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The report interval in milliseconds: the video's reportTimeInterval seconds, 60 until the
     * video is parsed.
     */
    public long getReportInterval() {
        int seconds = video != null && video.getReportTimeInterval() > 0 ? video.getReportTimeInterval() : 60;
        return seconds * 1000L;
    }

    public String getVideoJson() { return videoJson; }
    public void setVideoJson(String videoJson) { this.videoJson = videoJson; }
    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public String getComeFrom() { return comeFrom; }
    public void setComeFrom(String comeFrom) { this.comeFrom = comeFrom; }
    public CourseVideo getVideo() { return video; }
    public void setVideo(CourseVideo video) { this.video = video; }
}
