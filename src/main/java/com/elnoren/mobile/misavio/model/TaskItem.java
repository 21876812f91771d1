/*
 * A Parcelable with no fields: its Parcel constructor and writeToParcel move no data, and CREATOR,
 * a TaskItemCreator, is the hook Android uses to rebuild one.
 */
package com.elnoren.mobile.misavio.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.misavio.model.parcel.TaskItemCreator;

/**
 * A task item, made only by its parcel creator.
 */
public class TaskItem implements Parcelable {
    public static final Parcelable.Creator<TaskItem> CREATOR = new TaskItemCreator();

    public TaskItem(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
