package com.elnoren.mobile.forward;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What is forwarded: its type and the pictures.
 */
public class SourceData implements Parcelable {
    public static final Creator<SourceData> CREATOR = new Creator<SourceData>() {
        @Override
        @SuppressWarnings("unchecked")
        public SourceData createFromParcel(Parcel in) {
            SourceData data = new SourceData();
            data.sourceType = in.readInt();
            data.pictureInfoList = (ArrayList<ForwardPictureInfo>) in.readSerializable();
            return data;
        }

        @Override
        public SourceData[] newArray(int size) {
            return new SourceData[size];
        }
    };

    private int sourceType;
    private List<ForwardPictureInfo> pictureInfoList;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public List<ForwardPictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<ForwardPictureInfo> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        dest.writeSerializable(pictureInfoList == null ? null : new ArrayList<>(pictureInfoList));
    }
}
