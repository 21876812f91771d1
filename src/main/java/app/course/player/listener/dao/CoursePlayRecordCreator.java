/*
 * Parcelable creator for CoursePlayRecord: createFromParcel hands the Parcel to the record's
 * Parcel constructor, and newArray returns a typed array of the requested size.
 */
package app.course.player.listener.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.db.CoursePlayRecord;

public final class CoursePlayRecordCreator implements Parcelable.Creator<CoursePlayRecord> {
    @Override
    public CoursePlayRecord createFromParcel(Parcel source) {
        return new CoursePlayRecord(source);
    }

    @Override
    public CoursePlayRecord[] newArray(int size) {
        return new CoursePlayRecord[size];
    }
}
