/*
 * Holds one answer option of an in-video quiz and carries it through a Parcel. The Parcel
 * constructor reads name, description and the right flag in the order writeToParcel writes them.
 */
package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.player.model.TestOptionItemCreator;

/**
 * One option of an in-video quiz question: its letter (name), its text and whether it is right.
 */
public class TestOptionItem implements Parcelable {
    public static final Parcelable.Creator<TestOptionItem> CREATOR = new TestOptionItemCreator();

    private String name;
    private String description;
    /**
     * No setter exists for this field; it is set when the option is read from a Parcel.
     */
    private boolean isRight;

    public TestOptionItem() {
    }

    public TestOptionItem(Parcel in) {
        name = in.readString();
        description = in.readString();
        // The right flag travels as an int: 1 means right, and any other value reads as wrong.
        isRight = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(isRight ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isRight() { return isRight; }
}
