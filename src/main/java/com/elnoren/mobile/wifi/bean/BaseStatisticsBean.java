/*
 * Holds one statistics entry (uid, uname, cause, sdate, edate, updatetime and linkUrl) and
 * serialises it through an Android Parcel. LeaveSsBean and OutSsBean call super(in) and
 * super.writeToParcel first, so these seven values form the front of their parcel data.
 */
package com.elnoren.mobile.wifi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.parcel.BaseStatisticsBeanCreator;

public class BaseStatisticsBean implements Parcelable {
    public static final Parcelable.Creator<BaseStatisticsBean> CREATOR = new BaseStatisticsBeanCreator();

    private int uid;
    private String uname;
    private String cause;
    /**
     * sdate, edate and updatetime are longs and go through writeLong and readLong. Changing one of
     * their types needs the matching change in both serialisation methods.
     */
    private long sdate;
    private long edate;
    private long updatetime;
    private String linkUrl;

    public BaseStatisticsBean() {
    }

    /**
     * Reads int, String, String, long, long, long, String. Subclass constructors rely on this
     * consuming exactly these values before they read their own.
     */
    public BaseStatisticsBean(Parcel in) {
        uid = in.readInt();
        uname = in.readString();
        cause = in.readString();
        sdate = in.readLong();
        edate = in.readLong();
        updatetime = in.readLong();
        linkUrl = in.readString();
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public long getSdate() {
        return sdate;
    }

    public void setSdate(long sdate) {
        this.sdate = sdate;
    }

    public long getEdate() {
        return edate;
    }

    public void setEdate(long edate) {
        this.edate = edate;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(uname);
        dest.writeString(cause);
        dest.writeLong(sdate);
        dest.writeLong(edate);
        dest.writeLong(updatetime);
        dest.writeString(linkUrl);
    }
}
