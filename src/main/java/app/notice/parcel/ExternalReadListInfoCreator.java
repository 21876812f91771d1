/*
 * Rebuilds ExternalReadListInfo values from a Parcel by delegating to their constructor. newArray
 * returns an empty-slotted array of the given size.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ExternalReadListInfo;

public final class ExternalReadListInfoCreator implements Parcelable.Creator<ExternalReadListInfo> {

    @Override
    public ExternalReadListInfo createFromParcel(Parcel source) {
        return new ExternalReadListInfo(source);
    }

    @Override
    public ExternalReadListInfo[] newArray(int size) {
        return new ExternalReadListInfo[size];
    }

}
