/*
 * Carries the server's reply to a MOOC publishing switch as two ints, result and auditStatus, and
 * moves them across an Android Parcel. CREATOR, a CourseMoocSwitchResponseCreator, is the hook
 * Android uses to rebuild one.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.CourseMoocSwitchResponseCreator;

/**
 * The answer to switching a course's MOOC publishing: result 1 is done; auditStatus is the new audit state.
 */
public class CourseMoocSwitchResponse implements Parcelable {
    public static final Parcelable.Creator<CourseMoocSwitchResponse> CREATOR = new CourseMoocSwitchResponseCreator();

    private int result;
    private int auditStatus;

    /**
     * Reads result then auditStatus, the same order writeToParcel writes them; swapping either
     * side would swap the two values.
     */
    public CourseMoocSwitchResponse(Parcel in) {
        result = in.readInt();
        auditStatus = in.readInt();
    }

    public int getResult() {
        return result;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(result);
        dest.writeInt(auditStatus);
    }
}
