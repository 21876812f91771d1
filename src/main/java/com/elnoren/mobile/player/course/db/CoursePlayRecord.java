/*
 * Stores how far one user got in one course video of one chapter, as a Room row and as a
 * Parcelable. The three key columns are non-null and default to "", which is why commitProgress
 * turns null ids into "". The parcel constructor and writeToParcel must keep the same field order,
 * or fields are read back into the wrong places.
 */
package com.elnoren.mobile.player.course.db;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import app.course.player.listener.dao.CoursePlayRecordCreator;

/**
 * Where a user stopped in a course video: one row a video, chapter and user.
 */
@Entity(tableName = "records_coursePlay", primaryKeys = {"video_id", "chapter_id", "puid"})
public class CoursePlayRecord implements Parcelable {
    // Parcelable needs a static CREATOR field; this one is built by another class.
    public static final Parcelable.Creator<CoursePlayRecord> CREATOR = new CoursePlayRecordCreator();

    // Together with chapter_id and puid it forms the key, so a save with the same three values
    // targets the same row.
    @NonNull
    @ColumnInfo(name = "video_id")
    private String videoId = "";
    @NonNull
    @ColumnInfo(name = "chapter_id")
    private String chapterId = "";
    @NonNull
    @ColumnInfo(name = "puid")
    private String puid = "";
    @ColumnInfo(name = "video_name")
    private String videoName;
    @ColumnInfo(name = "duration")
    private long duration;
    // The last reported position in seconds, as commitProgress stores it; seekToRecord resumes
    // here when it is above 0.
    @ColumnInfo(name = "playing_time")
    private long playingTime;
    // The furthest position ever reported, in seconds; it never moves back.
    @ColumnInfo(name = "max_played_time")
    private long maxPlayedTime;
    // Wall-clock ms of the latest save.
    @ColumnInfo(name = "insert_time")
    private long insertTime;

    // A new record keeps the empty key defaults, which commitProgress uses to tell it was never
    // stored.
    public CoursePlayRecord() {
    }

    // Reads in exactly the order writeToParcel writes.
    public CoursePlayRecord(Parcel in) {
        videoId = in.readString();
        chapterId = in.readString();
        puid = in.readString();
        videoName = in.readString();
        duration = in.readLong();
        playingTime = in.readLong();
        maxPlayedTime = in.readLong();
        insertTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoId);
        dest.writeString(chapterId);
        dest.writeString(puid);
        dest.writeString(videoName);
        dest.writeLong(duration);
        dest.writeLong(playingTime);
        dest.writeLong(maxPlayedTime);
        dest.writeLong(insertTime);
    }

    @Override
    public int describeContents() {
        // No special parcel objects such as file descriptors are written.
        return 0;
    }

    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getChapterId() { return chapterId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public String getPuid() { return puid; }
    public void setPuid(String puid) { this.puid = puid; }
    public String getVideoName() { return videoName; }
    public void setVideoName(String videoName) { this.videoName = videoName; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public long getPlayingTime() { return playingTime; }
    public void setPlayingTime(long playingTime) { this.playingTime = playingTime; }
    public long getMaxPlayedTime() { return maxPlayedTime; }
    public void setMaxPlayedTime(long maxPlayedTime) { this.maxPlayedTime = maxPlayedTime; }
    public long getInsertTime() { return insertTime; }
    public void setInsertTime(long insertTime) { this.insertTime = insertTime; }
}
