/*
 * Parcelable creator that restores TestOptionItem objects with TestOptionItem's Parcel constructor
 * and builds TestOptionItem arrays of a given length for unparcelling.
 */
package app.course.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.TestOptionItem;

public final class TestOptionItemCreator implements Parcelable.Creator<TestOptionItem> {

    @Override
    public TestOptionItem createFromParcel(Parcel in) {
        return new TestOptionItem(in);
    }

    @Override
    public TestOptionItem[] newArray(int size) {
        return new TestOptionItem[size];
    }
}
