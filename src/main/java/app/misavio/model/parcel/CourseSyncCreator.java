/*
 * Reconstructs CourseSync from a Parcel by calling its Parcel constructor and allocates CourseSync
 * arrays of the requested size.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseSync;

public final class CourseSyncCreator implements Parcelable.Creator<CourseSync> {
    @Override
    public CourseSync createFromParcel(Parcel source) {
        return new CourseSync(source);
    }

    @Override
    public CourseSync[] newArray(int size) {
        return new CourseSync[size];
    }
}
