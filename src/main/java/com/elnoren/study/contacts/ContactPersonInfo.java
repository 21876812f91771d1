/*
 * Carries one person for contact, friend and notice-reader lists: ids (uid, puid, fid), profile
 * fields, read and insert times, and the person's flower data. It crosses activities as a single
 * JSON string, written and read with the shared GsonHolder instance. So every non-transient field,
 * including the nested flower data, travels without per-field parcel code. Its toString gives the
 * name, which is the text an ArrayAdapter row draws, as in the contact search.
 */
package com.elnoren.study.contacts;

import android.content.Context;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;

import com.elnoren.mobile.resource.flower.UserFlowerData;

public class ContactPersonInfo implements Parcelable {

    /** Parcelled as its JSON, as the pickers pass the persons picked. */
    public static final Creator<ContactPersonInfo> CREATOR = new Creator<ContactPersonInfo>() {
        @Override
        public ContactPersonInfo createFromParcel(Parcel source) {
            // This must read exactly the one string that writeToParcel writes, so the two stay
            // paired.
            return GsonHolder.get().fromJson(source.readString(), ContactPersonInfo.class);
        }

        @Override
        public ContactPersonInfo[] newArray(int size) {
            return new ContactPersonInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the JSON string holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object, so a new field reaches the other side without touching this
        // method. GsonHolder's settings decide the key names.
        dest.writeString(GsonHolder.get().toJson(this));
    }

    private String email;
    private String fid;
    private String phone;
    private String puid;
    private String name;
    private String uid;
    private String pic;
    private long readerTime;
    private String schoolname;
    private String dept;
    private long insertTime;
    /**
     * Filled only through setUserFlowerData or the parsed JSON; it is null unless one of these
     * sets it.
     */
    private UserFlowerData userFlowerData;
    /** 11 for an outside site a shared notice was read through (id: the site, resCount: its reads). */
    private int type;
    private int id;
    private int resCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResCount() {
        return resCount;
    }

    public void setResCount(int resCount) {
        this.resCount = resCount;
    }

    /** When the person was added as a friend, or read a note (0: not known). */
    public long getInsertTime() {
        return insertTime;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /** The name a list shows for the person. */
    public String getShowName() {
        return name;
    }

    /**
     * Ignores the context and returns the name, as the no-argument form does.
     */
    public String getShowName(Context context) {
        return getShowName();
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    /** When the person read the notice (ms), 0 when not read. */
    public long getReaderTime() {
        return readerTime;
    }

    public UserFlowerData getUserFlowerData() {
        return userFlowerData;
    }

    public void setUserFlowerData(UserFlowerData userFlowerData) {
        this.userFlowerData = userFlowerData;
    }

    @Override
    public String toString() {
        // ArrayAdapter uses this as the row text, so changing it changes every plain list of
        // persons, such as the contact search.
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
