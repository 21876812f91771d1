/*
 * Parcelable bean for one receiver entry of a sent notice. It holds circle, class and department
 * ids, a name, a puid and an int type, each behind a plain getter and setter. The class checks
 * nothing, so any combination of these may be set or left null.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticePersonnelInfoCreator;

/**
 * The people a notice was sent to.
 */
public class NoticePersonnelInfo implements Parcelable {
    private String circleId;
    private String clazzId;
    private String deptId;
    private String name;
    private String puid;
    /**
     * An int type code; this class gives its values no meaning of its own.
     */
    private int type;

    /**
     * The platform reads this static field by name to rebuild instances from a parcel, so its name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<NoticePersonnelInfo> CREATOR = new NoticePersonnelInfoCreator();

    public NoticePersonnelInfo() {
    }

    public NoticePersonnelInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
