/*
 * Restores CourseWeightItem instances from a Parcel through their Parcel constructor.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseWeightItem;

public final class CourseWeightItemCreator implements Parcelable.Creator<CourseWeightItem> {
    @Override
    public CourseWeightItem createFromParcel(Parcel source) {
        return new CourseWeightItem(source);
    }

    @Override
    public CourseWeightItem[] newArray(int size) {
        // Zero gives an empty array, and a negative size throws NegativeArraySizeException.
        return new CourseWeightItem[size];
    }
}
