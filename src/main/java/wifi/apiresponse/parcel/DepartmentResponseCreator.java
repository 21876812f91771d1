/*
 * Creator for DepartmentResponse: createFromParcel hands the Parcel to the response's own
 * constructor, and newArray sizes a fresh array exactly as requested.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.DepartmentResponse;

public final class DepartmentResponseCreator implements Parcelable.Creator<DepartmentResponse> {
    @Override
    public DepartmentResponse createFromParcel(Parcel in) {
        return new DepartmentResponse(in);
    }

    @Override
    public DepartmentResponse[] newArray(int size) {
        return new DepartmentResponse[size];
    }
}
