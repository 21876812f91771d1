/*
 * Mutable record of one downloaded chapter that can cross Activity and process boundaries as a
 * Parcelable. writeToParcel writes all 22 fields in a fixed order and the Parcel constructor reads
 * them back in exactly that order, so the two must change together.
 * RkOffLineDownloadChapterActivity receives lists of these from RkChapterDao, filtered by puid and
 * courseId and ordered by chapterIndex, and labels each one by chapterName and downloadStatus.
 */
package com.elnoren.mobile.valsazo;

import android.os.Parcel;
import android.os.Parcelable;

import app.valsazo.store.RkChapterEntityCreator;

/**
 * A downloaded chapter of a live course (a row of tb_cc_chapter).
 */
public class RkChapterEntity implements Parcelable {
    /**
     * Android looks up the Creator by the field name CREATOR when it unparcels this class; here it
     * is a separate class, not an anonymous one.
     */
    public static final Parcelable.Creator<RkChapterEntity> CREATOR = new RkChapterEntityCreator();

    private int id;
    /**
     * Numeric course id; the chapter list passes it to the query as a decimal string, so 42
     * becomes "42".
     */
    private int courseId;
    private String liveId;
    private String recordId;
    private String roomId;
    private String teacher;
    private String classify;
    private String timeStamp;
    private String chapterName;
    /**
     * Compared with StatusUtil.Status.COMPLETED.ordinal(), so it holds an ordinal of that enum;
     * any other value shows the chapter as not finished.
     */
    private int downloadStatus;
    /**
     * Sort key: the chapter list asks for rows ordered by the chapter_index column.
     */
    private int chapterIndex;
    /**
     * currentSize and totalSize are longs, so values above 2^31-1 fit.
     */
    private long currentSize;
    private long totalSize;
    private String filePath;
    private String courseName;
    private String share;
    private String expiryTime;
    /**
     * An int, not a boolean, despite the is-prefixed getter below.
     */
    private int isStartDownload;
    private String downloadUrl;
    /**
     * Account id that the chapter list matches against the signed-in account's puid.
     */
    private String puid;
    private String subRoomId;
    private int unzipStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(String expiryTime) {
        this.expiryTime = expiryTime;
    }

    public int isStartDownload() {
        return isStartDownload;
    }

    public void setStartDownload(int isStartDownload) {
        this.isStartDownload = isStartDownload;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getSubRoomId() {
        return subRoomId;
    }

    public void setSubRoomId(String subRoomId) {
        this.subRoomId = subRoomId;
    }

    public int getUnzipStatus() {
        return unzipStatus;
    }

    public void setUnzipStatus(int unzipStatus) {
        this.unzipStatus = unzipStatus;
    }

    /**
     * Leaves every field at its default, 0 or null, for callers to fill through the setters.
     */
    public RkChapterEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a missing or swapped read shifts
     * every later field, and reading totalSize before currentSize, for instance, swaps those two
     * values.
     */
    public RkChapterEntity(Parcel in) {
        id = in.readInt();
        courseId = in.readInt();
        liveId = in.readString();
        recordId = in.readString();
        roomId = in.readString();
        teacher = in.readString();
        classify = in.readString();
        timeStamp = in.readString();
        chapterName = in.readString();
        downloadStatus = in.readInt();
        chapterIndex = in.readInt();
        currentSize = in.readLong();
        totalSize = in.readLong();
        filePath = in.readString();
        courseName = in.readString();
        share = in.readString();
        expiryTime = in.readString();
        isStartDownload = in.readInt();
        downloadUrl = in.readString();
        puid = in.readString();
        subRoomId = in.readString();
        unzipStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null strings through, so unset String fields come back
        // null; ints and longs are written as raw values.
        dest.writeInt(id);
        dest.writeInt(courseId);
        dest.writeString(liveId);
        dest.writeString(recordId);
        dest.writeString(roomId);
        dest.writeString(teacher);
        dest.writeString(classify);
        dest.writeString(timeStamp);
        dest.writeString(chapterName);
        dest.writeInt(downloadStatus);
        dest.writeInt(chapterIndex);
        dest.writeLong(currentSize);
        dest.writeLong(totalSize);
        dest.writeString(filePath);
        dest.writeString(courseName);
        dest.writeString(share);
        dest.writeString(expiryTime);
        dest.writeInt(isStartDownload);
        dest.writeString(downloadUrl);
        dest.writeString(puid);
        dest.writeString(subRoomId);
        dest.writeInt(unzipStatus);
    }
}
