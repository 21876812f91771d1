/*
 * Parcelable creator for AppDownLoadObj. Unparcelling goes through the AppDownLoadObj(Parcel)
 * constructor, which must read values in the order the object writes them. newArray returns an
 * array filled with nulls.
 */
package app.settings.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.settings.AppDownLoadObj;

public final class AppDownLoadObjCreator implements Parcelable.Creator<AppDownLoadObj> {

    public AppDownLoadObjCreator() {
        super();
    }

    @Override
    public AppDownLoadObj createFromParcel(Parcel parcel) {
        return new AppDownLoadObj(parcel);
    }

    @Override
    public AppDownLoadObj[] newArray(int length) {
        return new AppDownLoadObj[length];
    }
}
