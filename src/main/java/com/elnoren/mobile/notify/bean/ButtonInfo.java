/*
 * Parcelable bean holding three int flags about what a notice lets its reader do (edit, retract,
 * and the one named hasUnrad), each read and written through a plain getter and setter.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.ButtonInfoCreator;

/**
 * A button a notice offers its reader.
 */
public class ButtonInfo implements Parcelable {
    /**
     * Int flags rather than booleans; this class stores the numbers as given and gives no value
     * any meaning of its own.
     */
    private int hasEdit;
    private int hasRetract;
    private int hasUnrad;

    public static final Parcelable.Creator<ButtonInfo> CREATOR = new ButtonInfoCreator();

    public ButtonInfo() {
    }

    public ButtonInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public int getHasEdit() {
        return hasEdit;
    }

    public void setHasEdit(int hasEdit) {
        this.hasEdit = hasEdit;
    }

    public int getHasRetract() {
        return hasRetract;
    }

    public void setHasRetract(int hasRetract) {
        this.hasRetract = hasRetract;
    }

    public int getHasUnrad() {
        return hasUnrad;
    }

    public void setHasUnrad(int hasUnrad) {
        this.hasUnrad = hasUnrad;
    }
}
