/*
 * Lets the Parcel machinery reconstruct CourseMoocSwitchResponse objects, delegating all reading
 * to the response's Parcel constructor.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CourseMoocSwitchResponse;

public final class CourseMoocSwitchResponseCreator implements Parcelable.Creator<CourseMoocSwitchResponse> {
    @Override
    public CourseMoocSwitchResponse createFromParcel(Parcel source) {
        return new CourseMoocSwitchResponse(source);
    }

    @Override
    public CourseMoocSwitchResponse[] newArray(int size) {
        // The array holds size null references, ready for the caller to fill.
        return new CourseMoocSwitchResponse[size];
    }
}
