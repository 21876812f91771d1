/*
 * Parcelable creator for CoursePlayerData: createFromParcel hands the Parcel to the data's Parcel
 * constructor, and newArray returns a typed array of the requested size.
 */
package app.course.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.CoursePlayerData;

public final class CoursePlayerDataCreator implements Parcelable.Creator<CoursePlayerData> {
    @Override
    public CoursePlayerData createFromParcel(Parcel source) {
        return new CoursePlayerData(source);
    }

    @Override
    public CoursePlayerData[] newArray(int size) {
        return new CoursePlayerData[size];
    }
}
