/*
 * Restores WiFiListBeanResponse from a Parcel through its constructor; newArray allocates the
 * typed, null-filled array the platform asks for when unparcelling arrays.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.WiFiListBeanResponse;

public final class WiFiListBeanResponseCreator implements Parcelable.Creator<WiFiListBeanResponse> {
    @Override
    public WiFiListBeanResponse createFromParcel(Parcel in) {
        return new WiFiListBeanResponse(in);
    }

    @Override
    public WiFiListBeanResponse[] newArray(int size) {
        return new WiFiListBeanResponse[size];
    }
}
