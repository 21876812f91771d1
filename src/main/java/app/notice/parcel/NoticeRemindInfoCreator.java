package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeRemindInfo;

/**
 * Rebuilds NoticeRemindInfo from a Parcel, always passing null as the constructor's second
 * argument.
 */
public final class NoticeRemindInfoCreator implements Parcelable.Creator<NoticeRemindInfo> {

    @Override
    public NoticeRemindInfo createFromParcel(Parcel source) {
        return new NoticeRemindInfo(source, null);
    }

    @Override
    public NoticeRemindInfo[] newArray(int size) {
        return new NoticeRemindInfo[size];
    }

}
