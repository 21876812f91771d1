/*
 * Rebuilds a NoticeInfo from a Parcel through its Parcel constructor. newArray allocates an array
 * of nulls of the requested size.
 */
package app.notice.select;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.NoticeInfo;

public final class NoticeInfoCreator implements Parcelable.Creator<NoticeInfo> {
    @Override
    public NoticeInfo createFromParcel(Parcel parcel) {
        return new NoticeInfo(parcel);
    }

    @Override
    public NoticeInfo[] newArray(int size) {
        return new NoticeInfo[size];
    }
}
