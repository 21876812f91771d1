/*
 * One cloud-disk entry, as found in listing and upload replies, carried between screens as a
 * Parcelable. Besides its own fields it can point to the folder it was listed in (parent, itself a
 * DalneTiaFile1) and to a FolderShare, both set through setters. The parcel constructor and
 * writeToParcel must handle the same fields in the same order, so a field added to one needs the
 * matching read or write at the same position in the other.
 */
package com.elnoren.mobile.dalnetia.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.clouddisk.bean.FolderShare;

/**
 * A file or folder of the cloud disk (isfile false for a folder), with the share it lies in and
 * the folder it was listed in.
 */
public class DalneTiaFile1 implements Parcelable {

    /** Kinds of resource; a speed class opens in its own viewer. */
    public enum RES_TYPE {
        SPEED_CLASS
    }

    private String resid;
    private String name;
    private boolean isfile;
    private String puid;
    private String objectId;
    private String filetype;
    private String filepath;
    private String suffix;
    private long size;
    private String parentPath;
    private DalneTiaFile1 parent;
    private FolderShare shareInfo;

    public DalneTiaFile1() {
    }

    protected DalneTiaFile1(Parcel in) {
        resid = in.readString();
        name = in.readString();
        // isfile travels as one byte: 1 for true, 0 for false.
        isfile = in.readByte() != 0;
        puid = in.readString();
        objectId = in.readString();
        filetype = in.readString();
        filepath = in.readString();
        suffix = in.readString();
        size = in.readLong();
        parentPath = in.readString();
        // parent is written as a nested Parcelable, so a chain of parent folders is packed
        // recursively; a null parent reads back as null.
        parent = in.readParcelable(DalneTiaFile1.class.getClassLoader());
        // FolderShare goes through Java serialization, so it must be Serializable; a null share
        // reads back as null.
        shareInfo = (FolderShare) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resid);
        dest.writeString(name);
        dest.writeByte((byte) (isfile ? 1 : 0));
        dest.writeString(puid);
        dest.writeString(objectId);
        dest.writeString(filetype);
        dest.writeString(filepath);
        dest.writeString(suffix);
        dest.writeLong(size);
        dest.writeString(parentPath);
        dest.writeParcelable(parent, flags);
        dest.writeSerializable(shareInfo);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<DalneTiaFile1> CREATOR = new Creator<DalneTiaFile1>() {
        @Override
        public DalneTiaFile1 createFromParcel(Parcel in) {
            return new DalneTiaFile1(in);
        }

        @Override
        public DalneTiaFile1[] newArray(int size) {
            return new DalneTiaFile1[size];
        }
    };

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsfile() {
        return isfile;
    }

    public String getPuid() {
        return puid;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getSuffix() {
        return suffix;
    }

    public long getSize() {
        return size;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setParent(DalneTiaFile1 parent) {
        this.parent = parent;
    }

    public DalneTiaFile1 getParentFolder() {
        return parent;
    }

    public FolderShare getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(FolderShare shareInfo) {
        this.shareInfo = shareInfo;
    }
}
