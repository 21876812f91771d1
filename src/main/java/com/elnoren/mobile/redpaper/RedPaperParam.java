/*
 * Carries one string, stype, across a parcel; writeToParcel and the CREATOR write and read that
 * single string.
 */
package com.elnoren.mobile.redpaper;

import android.os.Parcel;
import android.os.Parcelable;

/** What a red-packet screen is opened with: the kind of page that sends it (stype). */
public class RedPaperParam implements Parcelable {
    public static final Parcelable.Creator<RedPaperParam> CREATOR = new Parcelable.Creator<RedPaperParam>() {
        @Override
        public RedPaperParam createFromParcel(Parcel in) {
            RedPaperParam param = new RedPaperParam();
            // Reads back the only value writeToParcel writes. Any new field must be written and
            // read in the same order in both places.
            param.stype = in.readString();
            return param;
        }

        @Override
        public RedPaperParam[] newArray(int size) {
            return new RedPaperParam[size];
        }
    };

    /**
     * Null until set, and a null goes through the parcel as null.
     */
    private String stype;

    public String getStype() {
        return stype;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stype);
    }
}
