/*
 * Parcelable creator for PunchRecordResponse; reading is left entirely to the response's Parcel
 * constructor, and newArray returns a null-filled array of the given length.
 */
package wifi.apiresponse.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.wifi.apiresponse.PunchRecordResponse;

public final class PunchRecordResponseCreator implements Parcelable.Creator<PunchRecordResponse> {
    @Override
    public PunchRecordResponse createFromParcel(Parcel in) {
        return new PunchRecordResponse(in);
    }

    @Override
    public PunchRecordResponse[] newArray(int size) {
        return new PunchRecordResponse[size];
    }
}
