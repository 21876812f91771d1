/*
 * Unparcels Notices by handing the Parcel to its constructor. newArray makes an all-null Notices
 * array of the given size.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.Notices;

public final class NoticesCreator implements Parcelable.Creator<Notices> {

    @Override
    public Notices createFromParcel(Parcel source) {
        return new Notices(source);
    }

    @Override
    public Notices[] newArray(int size) {
        return new Notices[size];
    }

}
