/*
 * Parcelable creator for Page that calls its Parcel constructor; newArray returns an array of
 * nulls of the requested size.
 */
package app.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.webkit.Page;

public final class PageCreator implements Parcelable.Creator<Page> {
    @Override
    public Page createFromParcel(Parcel source) {
        return new Page(source);
    }

    @Override
    public Page[] newArray(int size) {
        return new Page[size];
    }
}
