/*
 * Holds a recording task's int statu and the paths of its local file and its local PCM file, and
 * carries them through a Parcel.
 */
package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.AudioTaskCreator;

public class AudioTask implements Parcelable {
    public static final Parcelable.Creator<AudioTask> CREATOR = new AudioTaskCreator();

    private int statu;
    private String localFilePath;
    private String localPcmFilePath;

    public AudioTask() {
    }

    /**
     * Reads in the order writeToParcel writes: the int statu first, then localFilePath, then
     * localPcmFilePath. A change to either order must be made to both, or the two paths swap or
     * shift. A null path comes back as null, since Parcel's writeString and readString keep null.
     */
    public AudioTask(Parcel in) {
        statu = in.readInt();
        localFilePath = in.readString();
        localPcmFilePath = in.readString();
    }

    public int getStatu() {
        return statu;
    }

    public void setStatu(int statu) {
        this.statu = statu;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalPcmFilePath() {
        return localPcmFilePath;
    }

    public void setLocalPcmFilePath(String localPcmFilePath) {
        this.localPcmFilePath = localPcmFilePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statu);
        dest.writeString(localFilePath);
        dest.writeString(localPcmFilePath);
    }
}
