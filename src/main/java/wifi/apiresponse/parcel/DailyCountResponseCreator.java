/*
 * Parcelable creator that rebuilds a DailyCountResponse through its Parcel constructor and
 * allocates null-filled arrays of the requested size.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.DailyCountResponse;

public final class DailyCountResponseCreator implements Parcelable.Creator<DailyCountResponse> {
    @Override
    public DailyCountResponse createFromParcel(Parcel in) {
        return new DailyCountResponse(in);
    }

    @Override
    public DailyCountResponse[] newArray(int size) {
        return new DailyCountResponse[size];
    }
}
