/*
 * Rebuilds TNoticeData through its Parcel constructor. newArray supplies a typed array of the
 * requested length with null slots.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.TNoticeData;

public final class TNoticeDataCreator implements Parcelable.Creator<TNoticeData> {

    @Override
    public TNoticeData createFromParcel(Parcel source) {
        return new TNoticeData(source);
    }

    @Override
    public TNoticeData[] newArray(int size) {
        return new TNoticeData[size];
    }

}
