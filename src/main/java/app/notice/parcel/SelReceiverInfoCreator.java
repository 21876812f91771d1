/*
 * Parcelable.Creator for SelReceiverInfo: it delegates reading to the class constructor and sizes
 * SelReceiverInfo arrays for list unparcelling.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.SelReceiverInfo;

public final class SelReceiverInfoCreator implements Parcelable.Creator<SelReceiverInfo> {

    @Override
    public SelReceiverInfo createFromParcel(Parcel source) {
        return new SelReceiverInfo(source);
    }

    @Override
    public SelReceiverInfo[] newArray(int size) {
        return new SelReceiverInfo[size];
    }

}
