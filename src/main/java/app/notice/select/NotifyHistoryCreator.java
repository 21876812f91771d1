/*
 * Rebuilds a NotifyHistory from a Parcel via its Parcel constructor. newArray returns an array of
 * nulls of the requested size.
 */
package app.notice.select;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.NotifyHistory;

public final class NotifyHistoryCreator implements Parcelable.Creator<NotifyHistory> {
    @Override
    public NotifyHistory createFromParcel(Parcel source) {
        return new NotifyHistory(source);
    }

    @Override
    public NotifyHistory[] newArray(int size) {
        return new NotifyHistory[size];
    }
}
