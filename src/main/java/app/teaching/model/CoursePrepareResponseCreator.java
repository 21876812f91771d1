/*
 * Acts as the Parcelable.Creator for CoursePrepareResponse: createFromParcel delegates to its
 * Parcel constructor, and newArray makes an all-null array of the requested length.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.CoursePrepareResponse;

public final class CoursePrepareResponseCreator implements Parcelable.Creator<CoursePrepareResponse> {

    @Override
    public CoursePrepareResponse createFromParcel(Parcel in) {
        return new CoursePrepareResponse(in);
    }

    @Override
    public CoursePrepareResponse[] newArray(int size) {
        return new CoursePrepareResponse[size];
    }
}
