/*
 * Parcelable creator that rebuilds TestItem instances through TestItem's Parcel constructor and
 * allocates TestItem arrays of the requested size.
 */
package app.course.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.TestItem;

public final class TestItemCreator implements Parcelable.Creator<TestItem> {

    @Override
    public TestItem createFromParcel(Parcel in) {
        return new TestItem(in);
    }
    @Override
    public TestItem[] newArray(int size) {
        return new TestItem[size];
    }
}
