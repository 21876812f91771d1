/*
 * Rebuilds CoursePrepareDescription objects from a Parcel through their Parcel constructor.
 * newArray returns an array of the given size with every slot null.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.CoursePrepareDescription;

public final class CoursePrepareDescriptionCreator implements Parcelable.Creator<CoursePrepareDescription> {

    @Override
    public CoursePrepareDescription createFromParcel(Parcel in) {
        return new CoursePrepareDescription(in);
    }

    @Override
    public CoursePrepareDescription[] newArray(int size) {
        return new CoursePrepareDescription[size];
    }
}
