/*
 * Holds one stored notification as seven fields with getters and setters. It is Parcelable: the
 * Parcel constructor reads userId, targetType, id, json, updateTime, useType and notifyType in the
 * exact order writeToParcel writes them. The static CREATOR is supplied by NotifyHistoryCreator.
 */
package com.elnoren.mobile.notify;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.select.NotifyHistoryCreator;

/**
 * One row of the notify-history table: a message the user was shown (its type, its id, the
 * message as JSON, when it came).
 */
public class NotifyHistory implements Parcelable {

    public static final Parcelable.Creator<NotifyHistory> CREATOR = new NotifyHistoryCreator();

    private String userId;
    private int targetType;
    private String id;
    private String json;
    private long updateTime;
    private int useType;
    private int notifyType;

    public NotifyHistory() {
    }

    /**
     * Every field is parceled. A new field must be written and read at the same position on both
     * sides, or each later value lands in the wrong field.
     */
    public NotifyHistory(Parcel source) {
        userId = source.readString();
        targetType = source.readInt();
        id = source.readString();
        json = source.readString();
        // updateTime is the one long, read with readLong to match writeLong.
        updateTime = source.readLong();
        useType = source.readInt();
        notifyType = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(targetType);
        dest.writeString(id);
        dest.writeString(json);
        dest.writeLong(updateTime);
        dest.writeInt(useType);
        dest.writeInt(notifyType);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    /**
     * The json string is stored as given; nothing here parses or checks it.
     */
    public void setJson(String json) {
        this.json = json;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
