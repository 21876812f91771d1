/*
 * Holds one course video's playback and reporting data and carries it between Android components
 * as a Parcelable. The Parcel constructor and writeToParcel are two halves of one format: they
 * must handle the same fields in the same order, so a field added to one must be added to the
 * other at the same place. CoursePlayerData carries a CourseVideo inside its own parcel and reads
 * reportTimeInterval from it to pace progress reports.
 */
package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.player.model.CourseVideoCreator;

import com.elnoren.misavio.aphone.ui.video.VideoLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A course video as the player JSON describes it (CourseVideoParser.parseVideo).
 */
public class CourseVideo implements Parcelable {
    /**
     * The Parcelable machinery finds the factory by this field name, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<CourseVideo> CREATOR = new CourseVideoCreator();

    private String title;
    private String url;
    private int duration;
    private String otherInfo;
    private String objectid;
    private String jobid;
    private boolean fastforward;
    private int vbegin;
    private int vend;
    private String screenshot;
    private int headOffset;
    private int playTime;
    /**
     * Seconds between progress reports. CoursePlayerData.getReportInterval multiplies it by 1000
     * and falls back to 60 seconds when it is 0 or negative, so a video parsed with 30 gives 30000
     * ms.
     */
    private int reportTimeInterval;
    private String reportUrl;
    private String knowledgeId;
    private String courseId;
    private String clazzId;
    private String mid;
    private String initDataUrl;
    private List<VideoLineBean> videoLines;
    private String jsonStr;

    public CourseVideo() {
    }

    /**
     * Rebuilds a video from a parcel in exactly the order writeToParcel wrote it; a mismatch
     * shifts every later read onto the wrong field instead of failing loudly.
     */
    public CourseVideo(Parcel in) {
        title = in.readString();
        url = in.readString();
        duration = in.readInt();
        otherInfo = in.readString();
        objectid = in.readString();
        jobid = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false, matching writeToParcel.
        fastforward = in.readInt() == 1;
        vbegin = in.readInt();
        vend = in.readInt();
        screenshot = in.readString();
        headOffset = in.readInt();
        playTime = in.readInt();
        reportTimeInterval = in.readInt();
        reportUrl = in.readString();
        knowledgeId = in.readString();
        courseId = in.readString();
        clazzId = in.readString();
        mid = in.readString();
        initDataUrl = in.readString();
        // The leading flag tells a null list from an empty one: 0 leaves videoLines null, while 1
        // creates a list and fills it, so an empty list comes back empty, not null.
        if (in.readInt() == 1) {
            videoLines = new ArrayList<>();
            in.readList(videoLines, VideoLineBean.class.getClassLoader());
        }
        jsonStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order; flags is handed on only to the nested list
        // items.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(duration);
        dest.writeString(otherInfo);
        dest.writeString(objectid);
        dest.writeString(jobid);
        dest.writeInt(fastforward ? 1 : 0);
        dest.writeInt(vbegin);
        dest.writeInt(vend);
        dest.writeString(screenshot);
        dest.writeInt(headOffset);
        dest.writeInt(playTime);
        dest.writeInt(reportTimeInterval);
        dest.writeString(reportUrl);
        dest.writeString(knowledgeId);
        dest.writeString(courseId);
        dest.writeString(clazzId);
        dest.writeString(mid);
        dest.writeString(initDataUrl);
        // Written before the list so the reader knows whether a list follows; without it the
        // reader could not tell a missing list apart and would misread jsonStr.
        dest.writeInt(videoLines != null ? 1 : 0);
        if (videoLines != null) {
            dest.writeList(videoLines);
        }
        dest.writeString(jsonStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getOtherInfo() { return otherInfo; }
    public void setOtherInfo(String otherInfo) { this.otherInfo = otherInfo; }
    public String getObjectid() { return objectid; }
    public void setObjectid(String objectid) { this.objectid = objectid; }
    public String getJobid() { return jobid; }
    public void setJobid(String jobid) { this.jobid = jobid; }
    public boolean isFastforward() { return fastforward; }
    public void setFastforward(boolean fastforward) { this.fastforward = fastforward; }
    public int getVbegin() { return vbegin; }
    public void setVbegin(int vbegin) { this.vbegin = vbegin; }
    public int getVend() { return vend; }
    public void setVend(int vend) { this.vend = vend; }
    public String getScreenshot() { return screenshot; }
    public void setScreenshot(String screenshot) { this.screenshot = screenshot; }
    public int getHeadOffset() { return headOffset; }
    public void setHeadOffset(int headOffset) { this.headOffset = headOffset; }
    public int getPlayTime() { return playTime; }
    public void setPlayTime(int playTime) { this.playTime = playTime; }
    public int getReportTimeInterval() { return reportTimeInterval; }
    public void setReportTimeInterval(int reportTimeInterval) { this.reportTimeInterval = reportTimeInterval; }
    public String getReportUrl() { return reportUrl; }
    public void setReportUrl(String reportUrl) { this.reportUrl = reportUrl; }
    public String getKnowledgeId() { return knowledgeId; }
    public void setKnowledgeId(String knowledgeId) { this.knowledgeId = knowledgeId; }
    public String getCourseId() { return courseId; }
    public void setCourseId(String courseId) { this.courseId = courseId; }
    public String getClazzId() { return clazzId; }
    public void setClazzId(String clazzId) { this.clazzId = clazzId; }
    public String getMid() { return mid; }
    public void setMid(String mid) { this.mid = mid; }
    public String getInitDataUrl() { return initDataUrl; }
    public void setInitDataUrl(String initDataUrl) { this.initDataUrl = initDataUrl; }
    public List<VideoLineBean> getVideoLines() { return videoLines; }
    public void setVideoLines(List<VideoLineBean> videoLines) { this.videoLines = videoLines; }
    public String getJsonStr() { return jsonStr; }
    public void setJsonStr(String jsonStr) { this.jsonStr = jsonStr; }
}
