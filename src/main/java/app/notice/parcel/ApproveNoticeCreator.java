/*
 * Lets Android unparcel ApproveNotice by calling its Parcel constructor. newArray returns an
 * ApproveNotice array whose slots are all null.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.ApproveNotice;

public final class ApproveNoticeCreator implements Parcelable.Creator<ApproveNotice> {

    @Override
    public ApproveNotice createFromParcel(Parcel source) {
        return new ApproveNotice(source);
    }

    @Override
    public ApproveNotice[] newArray(int size) {
        return new ApproveNotice[size];
    }

}
