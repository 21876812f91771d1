/*
 * Parcelable creator that rebuilds a PptPage through its Parcel constructor; newArray returns an
 * array of nulls of the requested size.
 */
package app.ppt;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.webview.ppt.PptPage;

public final class PptPageCreator implements Parcelable.Creator<PptPage> {
    @Override
    public PptPage createFromParcel(Parcel source) {
        return new PptPage(source);
    }

    @Override
    public PptPage[] newArray(int size) {
        return new PptPage[size];
    }
}
