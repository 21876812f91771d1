/*
 * Restores DailyDetailsResponse objects from a Parcel by delegating to the class's Parcel
 * constructor; newArray returns an array whose slots all start as null.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.DailyDetailsResponse;

public final class DailyDetailsResponseCreator implements Parcelable.Creator<DailyDetailsResponse> {
    @Override
    public DailyDetailsResponse createFromParcel(Parcel in) {
        return new DailyDetailsResponse(in);
    }

    @Override
    public DailyDetailsResponse[] newArray(int size) {
        return new DailyDetailsResponse[size];
    }
}
