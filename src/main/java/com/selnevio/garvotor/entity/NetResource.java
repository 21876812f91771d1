package com.selnevio.garvotor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.note.entity.NetResourceCreator;

public class NetResource implements Parcelable {
    public static final Parcelable.Creator<NetResource> CREATOR = new NetResourceCreator();

    private String resourceName;
    private int resourceIcon;
    private boolean folder;
    private boolean selected;
    private String preview;
    private String resId;
    private String thumbnail;
    private String json;

    public NetResource() {
    }

    public NetResource(int resourceIcon, String resourceName, boolean folder, String resId, String preview,
                       String thumbnail, String json) {
        this.resourceIcon = resourceIcon;
        this.resourceName = resourceName;
        this.folder = folder;
        this.resId = resId;
        this.preview = preview;
        this.thumbnail = thumbnail;
        this.json = json;
    }

    public NetResource(Parcel in) {
        resourceName = in.readString();
        resourceIcon = in.readInt();
        folder = in.readByte() != 0;
        selected = in.readByte() != 0;
        preview = in.readString();
        resId = in.readString();
        thumbnail = in.readString();
        json = in.readString();
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(int resourceIcon) {
        this.resourceIcon = resourceIcon;
    }

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getResId() {
        return resId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getJson() {
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceName);
        dest.writeInt(resourceIcon);
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(preview);
        dest.writeString(resId);
        dest.writeString(thumbnail);
        dest.writeString(json);
    }
}
