/*
 * A plain holder for one user's id, name, count and duration. It does not implement Parcelable, so
 * unlike most beans here it cannot be put into an Intent as a Parcelable.
 */
package com.elnoren.mobile.wifi.bean;

public class UserCountBean {
    private int uid;
    private String uname;
    private int number;
    private double duration;

    public UserCountBean() {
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

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }
}
