/*
 * Parcelable.Creator for ExternalReadDetailsInfo. It hands the source Parcel to the class
 * constructor and allocates ExternalReadDetailsInfo arrays of the requested length.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ExternalReadDetailsInfo;

public final class ExternalReadDetailsInfoCreator implements Parcelable.Creator<ExternalReadDetailsInfo> {

    @Override
    public ExternalReadDetailsInfo createFromParcel(Parcel source) {
        return new ExternalReadDetailsInfo(source);
    }

    @Override
    public ExternalReadDetailsInfo[] newArray(int size) {
        return new ExternalReadDetailsInfo[size];
    }

}
