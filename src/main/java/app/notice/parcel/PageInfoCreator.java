/*
 * Parcelable.Creator for PageInfo that reads through the PageInfo constructor and allocates typed
 * arrays on request.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.PageInfo;

public final class PageInfoCreator implements Parcelable.Creator<PageInfo> {

    @Override
    public PageInfo createFromParcel(Parcel source) {
        return new PageInfo(source);
    }

    @Override
    public PageInfo[] newArray(int size) {
        return new PageInfo[size];
    }

}
