/*
 * Parcelable.Creator for NoticeSendAuthInfo: it passes the Parcel to the class constructor and
 * builds NoticeSendAuthInfo arrays of the given length.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;

public final class NoticeSendAuthInfoCreator implements Parcelable.Creator<NoticeSendAuthInfo> {

    @Override
    public NoticeSendAuthInfo createFromParcel(Parcel source) {
        return new NoticeSendAuthInfo(source);
    }

    @Override
    public NoticeSendAuthInfo[] newArray(int size) {
        return new NoticeSendAuthInfo[size];
    }

}
