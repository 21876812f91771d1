/*
 * Holds a class record in public fields and moves it across a Parcel field by field. The Parcel
 * constructor and writeToParcel must keep the same order, and booleans travel as ints.
 */
package com.elnoren.misavio.aphone.ui.chapter.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.chapter.detail.parcel.ClazzCreator;

/**
 * A class (clazz) of a course, as the chapter screens read it.
 */
public class Clazz2 implements Parcelable {
    /**
     * The object the platform uses to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<Clazz2> CREATOR = new ClazzCreator();

    public String id;
    public String name;
    public int state;
    public boolean isstart;
    public int isfiled;
    public String chatid;
    public String bbsid;
    public int studentcount;
    public String invitecode;

    public Clazz2() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A change to one needs the same change to
     * the other.
     */
    public Clazz2(Parcel in) {
        id = in.readString();
        name = in.readString();
        state = in.readInt();
        // isstart travels as an int, 1 or 0. Any value other than 1 reads back as false.
        isstart = in.readInt() == 1;
        isfiled = in.readInt();
        chatid = in.readString();
        bbsid = in.readString();
        studentcount = in.readInt();
        invitecode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeInt(isstart ? 1 : 0);
        dest.writeInt(isfiled);
        dest.writeString(chatid);
        dest.writeString(bbsid);
        dest.writeInt(studentcount);
        dest.writeString(invitecode);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
