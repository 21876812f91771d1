/*
 * Holds one picture of a topic or reply and lets it travel between screens as a Parcelable.
 * writeToParcel and CREATOR read and write the same seven fields in the same order: position,
 * imgUrl, litimg, localPath, uploadOriginal, code, config.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.fanzhou.common.PreviewConfig;

import java.io.Serializable;

/**
 * An image of a topic: its place in the topic, its original (imgUrl) and thumbnail (litimg)
 * addresses, the file it is read from, and how the viewer treats it.
 */
public class TopicImage implements Parcelable, Serializable {
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, so adding, removing or
     * reordering a field means changing both places together.
     */
    public static final Creator<TopicImage> CREATOR = new Creator<TopicImage>() {
        @Override
        public TopicImage createFromParcel(Parcel in) {
            TopicImage image = new TopicImage();
            image.position = in.readInt();
            image.imgUrl = in.readString();
            image.litimg = in.readString();
            image.localPath = in.readString();
            image.uploadOriginal = in.readInt() == 1;
            image.code = in.readString();
            image.config = (PreviewConfig) in.readSerializable();
            return image;
        }

        @Override
        public TopicImage[] newArray(int size) {
            return new TopicImage[size];
        }
    };

    private int position;
    private String imgUrl;
    private String litimg;
    private String localPath;
    private boolean uploadOriginal;
    private String code;
    private PreviewConfig config;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLitimg() {
        return litimg;
    }

    public void setLitimg(String litimg) {
        this.litimg = litimg;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isUploadOriginal() {
        return uploadOriginal;
    }

    public void setUploadOriginal(boolean uploadOriginal) {
        this.uploadOriginal = uploadOriginal;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PreviewConfig getConfig() {
        return config;
    }

    public void setConfig(PreviewConfig config) {
        this.config = config;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(imgUrl);
        dest.writeString(litimg);
        dest.writeString(localPath);
        dest.writeInt(uploadOriginal ? 1 : 0);
        dest.writeString(code);
        dest.writeSerializable(config);
    }
}
