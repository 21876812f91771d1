/*
 * Unmarshals LeaveTypeResponse by passing the Parcel to its constructor, which must read fields in
 * the order they were written; newArray makes empty arrays.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.LeaveTypeResponse;

public final class LeaveTypeResponseCreator implements Parcelable.Creator<LeaveTypeResponse> {
    @Override
    public LeaveTypeResponse createFromParcel(Parcel in) {
        return new LeaveTypeResponse(in);
    }

    @Override
    public LeaveTypeResponse[] newArray(int size) {
        return new LeaveTypeResponse[size];
    }
}
