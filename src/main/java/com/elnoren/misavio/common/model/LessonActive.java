/*
 * Parcelable holder for one activity of a live lesson, with read-only getters. writeToParcel
 * writes the six plain fields, then the nested ActiveTopic, and the CREATOR reads them back in
 * that same order. A null topic goes through writeParcelable as a null marker and comes back as
 * null.
 */
package com.elnoren.misavio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity of a live lesson: a PPT page (active_type "26", its picture and page number), a
 * topic ("5", otherinfo) or a page (jurl); currentstatus 1 for the one running.
 */
public class LessonActive implements Parcelable {
    public static final Creator<LessonActive> CREATOR = new Creator<LessonActive>() {
        @Override
        public LessonActive createFromParcel(Parcel in) {
            // The order is int, three strings, two ints, then the parcelable; any reordering
            // shifts every later field.
            LessonActive active = new LessonActive();
            active.id = in.readInt();
            active.active_type = in.readString();
            active.viewPicPath = in.readString();
            active.jurl = in.readString();
            active.currentstatus = in.readInt();
            active.pptnum = in.readInt();
            // Uses ActiveTopic's class loader so readParcelable can find that class's CREATOR.
            active.otherinfo = in.readParcelable(ActiveTopic.class.getClassLoader());
            return active;
        }

        @Override
        public LessonActive[] newArray(int size) {
            return new LessonActive[size];
        }
    };

    private int id;
    private String active_type;
    private String viewPicPath;
    private String jurl;
    private int currentstatus;
    private int pptnum;
    private ActiveTopic otherinfo;

    public int getId() {
        return id;
    }

    public String getActive_type() {
        return active_type;
    }

    public String getViewPicPath() {
        return viewPicPath;
    }

    public String getJurl() {
        return jurl;
    }

    public int getCurrentstatus() {
        return currentstatus;
    }

    public int getPptnum() {
        return pptnum;
    }

    public ActiveTopic getOtherinfo() {
        return otherinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(active_type);
        dest.writeString(viewPicPath);
        dest.writeString(jurl);
        dest.writeInt(currentstatus);
        dest.writeInt(pptnum);
        // The flags are passed on so the nested topic is written under the same write mode as this
        // object.
        dest.writeParcelable(otherinfo, flags);
    }
}
