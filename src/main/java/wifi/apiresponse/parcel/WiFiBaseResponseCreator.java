/*
 * Creator for WiFiBaseResponse that defers all field reading to the Parcel constructor; newArray
 * gives a typed array whose entries start null.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.WiFiBaseResponse;

public final class WiFiBaseResponseCreator implements Parcelable.Creator<WiFiBaseResponse> {
    @Override
    public WiFiBaseResponse createFromParcel(Parcel in) {
        return new WiFiBaseResponse(in);
    }

    @Override
    public WiFiBaseResponse[] newArray(int size) {
        return new WiFiBaseResponse[size];
    }
}
