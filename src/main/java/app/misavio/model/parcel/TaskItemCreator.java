/*
 * Turns a Parcel into a TaskItem by calling TaskItem's Parcel constructor, and allocates TaskItem
 * arrays for Android.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.TaskItem;

public final class TaskItemCreator implements Parcelable.Creator<TaskItem> {
    @Override
    public TaskItem createFromParcel(Parcel source) {
        return new TaskItem(source);
    }

    @Override
    public TaskItem[] newArray(int size) {
        return new TaskItem[size];
    }
}
