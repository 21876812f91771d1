/*
 * Holds one reminder (its identity, text, timing, repeat settings and status values) and carries
 * it between components through a Parcel. The status-like values open, read, priority and
 * operation are plain ints with no range checks, so whatever a caller stores is written and read
 * back unchanged. The Parcel constructor and writeToParcel must stay in step field for field.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.RemindInfoCreator;

public class RemindInfo implements Parcelable {
    public static final Parcelable.Creator<RemindInfo> CREATOR = new RemindInfoCreator();

    private long remindId;
    private String puid;
    private String title;
    private String content;
    private int remindType;
    /**
     * remindTime and happenTime are two independent longs, and nothing here derives one from the
     * other.
     */
    private long remindTime;
    private long happenTime;
    private int looperType;
    /**
     * repeat is kept as a string, unlike the int looperType beside it, and it is parceled as-is
     * without parsing.
     */
    private String repeat;
    private int open;
    private int read;
    private int priority;
    private int operation;

    public RemindInfo() {
    }

    /**
     * The read order is: a long, three strings, an int, two longs, an int, a string, then four
     * ints. Reading a long where an int was written, or the reverse, misaligns every field after
     * it.
     */
    public RemindInfo(Parcel in) {
        remindId = in.readLong();
        puid = in.readString();
        title = in.readString();
        content = in.readString();
        remindType = in.readInt();
        remindTime = in.readLong();
        happenTime = in.readLong();
        looperType = in.readInt();
        repeat = in.readString();
        open = in.readInt();
        read = in.readInt();
        priority = in.readInt();
        operation = in.readInt();
    }

    public long getRemindId() {
        return remindId;
    }

    public void setRemindId(long remindId) {
        this.remindId = remindId;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRemindType() {
        return remindType;
    }

    public void setRemindType(int remindType) {
        this.remindType = remindType;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(long remindTime) {
        this.remindTime = remindTime;
    }

    public long getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(long happenTime) {
        this.happenTime = happenTime;
    }

    public int getLooperType() {
        return looperType;
    }

    public void setLooperType(int looperType) {
        this.looperType = looperType;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write the thirteen fields in exactly the order the Parcel constructor reads them.
        // For example, writing repeat before looperType would hand the string's bytes to the int
        // reader.
        dest.writeLong(remindId);
        dest.writeString(puid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(remindType);
        dest.writeLong(remindTime);
        dest.writeLong(happenTime);
        dest.writeInt(looperType);
        dest.writeString(repeat);
        dest.writeInt(open);
        dest.writeInt(read);
        dest.writeInt(priority);
        dest.writeInt(operation);
    }
}
