/*
 * Lets Android unparcel NoticePersonnelInfo through its Parcel constructor. newArray gives a
 * NoticePersonnelInfo array with every slot null.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;

public final class NoticePersonnelInfoCreator implements Parcelable.Creator<NoticePersonnelInfo> {

    @Override
    public NoticePersonnelInfo createFromParcel(Parcel source) {
        return new NoticePersonnelInfo(source);
    }

    @Override
    public NoticePersonnelInfo[] newArray(int size) {
        return new NoticePersonnelInfo[size];
    }

}
