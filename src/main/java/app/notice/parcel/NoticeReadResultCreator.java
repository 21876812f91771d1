/*
 * Parcelable.Creator for NoticeReadResult that delegates reading to the class constructor and
 * allocates typed arrays of the requested size.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.NoticeReadResult;

public final class NoticeReadResultCreator implements Parcelable.Creator<NoticeReadResult> {

    @Override
    public NoticeReadResult createFromParcel(Parcel source) {
        return new NoticeReadResult(source);
    }

    @Override
    public NoticeReadResult[] newArray(int size) {
        return new NoticeReadResult[size];
    }

}
