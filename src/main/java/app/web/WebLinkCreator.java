/*
 * Parcelable creator for WebLink that calls its Parcel constructor; newArray returns an array of
 * nulls of the requested size.
 */
package app.web;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.webkit.WebLink;

public final class WebLinkCreator implements Parcelable.Creator<WebLink> {
    @Override
    public WebLink createFromParcel(Parcel source) {
        return new WebLink(source);
    }

    @Override
    public WebLink[] newArray(int size) {
        return new WebLink[size];
    }
}
