/*
 * Parcelable creator that rebuilds a Course2 from a Parcel through its Parcel constructor.
 */
package app.chapter.detail.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.chapter.detail.bean.Course2;

public final class CourseCreator implements Parcelable.Creator<Course2> {
    @Override
    public Course2 createFromParcel(Parcel source) {
        return new Course2(source);
    }

    @Override
    public Course2[] newArray(int size) {
        // Every slot of the new array starts null until the caller fills it.
        return new Course2[size];
    }
}
