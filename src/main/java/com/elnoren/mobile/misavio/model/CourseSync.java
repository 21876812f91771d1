/*
 * Holds a course's sync status int and invite code string and carries both through an Android
 * Parcel; CREATOR, a CourseSyncCreator, is the hook Android uses to rebuild one.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.CourseSyncCreator;

/**
 * A course's class-room sync: status 1 is on, with the classroom's invite code.
 */
public class CourseSync implements Parcelable {
    public static final Parcelable.Creator<CourseSync> CREATOR = new CourseSyncCreator();

    private int status;
    private String inviteCode;

    /**
     * Reads status before inviteCode, matching writeToParcel; a null inviteCode comes back as
     * null, since writeString and readString keep it.
     */
    public CourseSync(Parcel in) {
        status = in.readInt();
        inviteCode = in.readString();
    }

    public int getStatus() {
        return status;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(inviteCode);
    }
}
