/*
 * Parcelable creator that rebuilds a CourseQrCode through its Parcel constructor and allocates
 * arrays of the requested size, whose slots start null.
 */
package app.resource.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.resource.CourseQrCode;

public final class CourseQrCodeCreator implements Parcelable.Creator<CourseQrCode> {
    @Override
    public CourseQrCode createFromParcel(Parcel source) {
        return new CourseQrCode(source);
    }

    @Override
    public CourseQrCode[] newArray(int size) {
        return new CourseQrCode[size];
    }
}
