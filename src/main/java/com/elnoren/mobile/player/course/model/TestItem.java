/*
 * Holds one in-video quiz question with its options and carries them through a Parcel. The Parcel
 * constructor reads the fields in the order writeToParcel writes them, with the options written
 * and read as typed TestOptionItem parcels.
 */
package com.elnoren.mobile.player.course.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.course.player.model.TestItemCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * One in-video quiz question (an entry of a QUIZ element's "datas"): shown when playback reaches
 * startTime seconds.
 */
public class TestItem implements Parcelable {
    public static final Parcelable.Creator<TestItem> CREATOR = new TestItemCreator();

    private String resourceId;
    private String description;
    private String questionType;
    private int startTime;
    private List<TestOptionItem> options;

    public TestItem() {
    }

    public TestItem(Parcel in) {
        resourceId = in.readString();
        description = in.readString();
        questionType = in.readString();
        startTime = in.readInt();
        // A list that writeTypedList wrote as null comes back null here, and getOptions covers
        // that case.
        options = in.createTypedArrayList(TestOptionItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceId);
        dest.writeString(description);
        dest.writeString(questionType);
        dest.writeInt(startTime);
        dest.writeTypedList(options);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResourceId() { return resourceId; }
    public String getDescription() { return description; }
    public String getQuestionType() { return questionType; }
    public int getStartTime() { return startTime; }
    /**
     * A null option list yields a fresh empty list, so callers can iterate without a null check,
     * but anything they add to that list is not kept on the item.
     */
    public List<TestOptionItem> getOptions() { return options != null ? options : new ArrayList<TestOptionItem>(); }
}
