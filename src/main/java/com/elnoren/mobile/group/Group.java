/*
 * Describes a group and passes it between components as its whole JSON, written and parsed with
 * the shared Gson instance. Every field, the nested groupAuth included, therefore crosses the
 * parcel without field-by-field parcel code. The fields have plain getters and setters, and
 * toString gives the name for views that show an object's text.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;

/**
 * A group: status_join 1 when the user is a member, isCheck 1 when joining needs approval; its
 * avatar (logo_img), QR code image (qrcode_img) and invite code. It travels in a parcel as its
 * JSON.
 */
public class Group implements Parcelable {
    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            // A field added to the class travels without any change here, because the parcel holds
            // the JSON that writeToParcel produced from the same class. A null string read from
            // the parcel gives null.
            return GsonHolder.get().fromJson(in.readString(), Group.class);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    /**
     * The parcel form is this object's JSON, so whatever keys Gson writes for these fields are the
     * keys CREATOR reads back.
     */
    private String bbsid;
    private int deptId;
    private String id;
    private String name;
    private int status_join;
    private int isCheck;
    private GroupAuth groupAuth;
    private String logo_img;
    private String qrcode_img;
    private String inviteCode;
    private int usercount;
    private String introduce;
    private int isFolder;
    /** 1: the group's topic list shows the topics' pictures. */
    private int showPic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getStatus_join() {
        return status_join;
    }

    public int getIsCheck() {
        return isCheck;
    }

    /**
     * This sets isCheck, the approval flag, even though its name does not mirror getIsCheck.
     */
    public void setCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setStatus_join(int status_join) {
        this.status_join = status_join;
    }

    public GroupAuth getGroupAuth() {
        return groupAuth;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public String getQrcode_img() {
        return qrcode_img;
    }

    public void setQrcode_img(String qrcode_img) {
        this.qrcode_img = qrcode_img;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public int getUsercount() {
        return usercount;
    }

    public void setUsercount(int usercount) {
        this.usercount = usercount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as one string. Its size grows with the introduce text and
        // the image paths it holds.
        dest.writeString(GsonHolder.get().toJson(this));
    }

    @Override
    public String toString() {
        // This returns null when name is unset, for example for a group parsed from JSON that has
        // no name key.
        return name;
    }

    public String getBbsid() {
        return bbsid;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public int getDeptId() {
        return deptId;
    }

    /** 1 for a folder of groups, as the group picker's folder rows are. */
    public int getIsFolder() {
        return isFolder;
    }

    public int getShowPic() {
        return showPic;
    }

    public void setShowPic(int showPic) {
        this.showPic = showPic;
    }
}
