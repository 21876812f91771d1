/*
 * Lets Android rebuild ReplyLocation from a Parcel via its constructor. newArray returns a
 * ReplyLocation array of the requested size.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ReplyLocation;

public final class ReplyLocationCreator implements Parcelable.Creator<ReplyLocation> {

    @Override
    public ReplyLocation createFromParcel(Parcel source) {
        return new ReplyLocation(source);
    }

    @Override
    public ReplyLocation[] newArray(int size) {
        return new ReplyLocation[size];
    }

}
