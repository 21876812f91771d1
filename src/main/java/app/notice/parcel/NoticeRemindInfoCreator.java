/*
 * Supplies the Creator Android uses when unparcelling NoticeRemindInfo values. newArray returns a
 * typed array of the requested size with every slot null.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeRemindInfo;

/**
 * Rebuilds NoticeRemindInfo through its Parcel constructor.
 */
public final class NoticeRemindInfoCreator implements Parcelable.Creator<NoticeRemindInfo> {

    @Override
    public NoticeRemindInfo createFromParcel(Parcel source) {
        return new NoticeRemindInfo(source);
    }

    @Override
    public NoticeRemindInfo[] newArray(int size) {
        return new NoticeRemindInfo[size];
    }

}
