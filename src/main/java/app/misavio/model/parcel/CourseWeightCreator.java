/*
 * Acts as the Parcelable creator for CourseWeight, forwarding the Parcel to the CourseWeight
 * constructor and building empty CourseWeight arrays on request.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseWeight;

public final class CourseWeightCreator implements Parcelable.Creator<CourseWeight> {
    @Override
    public CourseWeight createFromParcel(Parcel source) {
        return new CourseWeight(source);
    }

    @Override
    public CourseWeight[] newArray(int size) {
        return new CourseWeight[size];
    }
}
