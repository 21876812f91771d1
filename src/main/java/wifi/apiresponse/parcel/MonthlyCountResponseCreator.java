/*
 * Lets MonthlyCountResponse travel in bundles and intents: each object is recreated from the
 * Parcel by its constructor, and arrays start with null entries.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.MonthlyCountResponse;

public final class MonthlyCountResponseCreator implements Parcelable.Creator<MonthlyCountResponse> {
    @Override
    public MonthlyCountResponse createFromParcel(Parcel in) {
        return new MonthlyCountResponse(in);
    }

    @Override
    public MonthlyCountResponse[] newArray(int size) {
        return new MonthlyCountResponse[size];
    }
}
