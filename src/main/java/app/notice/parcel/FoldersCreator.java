/*
 * Parcelable.Creator for Folders: the Parcel is read by the Folders constructor, and newArray
 * sizes typed arrays.
 */
package app.notice.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.notify.bean.Folders;

public final class FoldersCreator implements Parcelable.Creator<Folders> {

    @Override
    public Folders createFromParcel(Parcel source) {
        return new Folders(source);
    }

    @Override
    public Folders[] newArray(int size) {
        return new Folders[size];
    }

}
