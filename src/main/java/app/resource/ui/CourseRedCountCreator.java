/*
 * Parcelable creator that rebuilds a CourseRedCount through its Parcel constructor and allocates
 * arrays of the requested size, whose slots start null.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.CourseRedCount;

public final class CourseRedCountCreator implements Parcelable.Creator<CourseRedCount> {
    @Override
    public CourseRedCount createFromParcel(Parcel source) {
        return new CourseRedCount(source);
    }

    @Override
    public CourseRedCount[] newArray(int size) {
        return new CourseRedCount[size];
    }
}
