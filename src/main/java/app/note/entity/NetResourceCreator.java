/*
 * Android's Parcelable factory for NetResource: createFromParcel delegates to NetResource's Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.NetResource;

public final class NetResourceCreator implements Parcelable.Creator<NetResource> {
    @Override
    public NetResource createFromParcel(Parcel parcel) {
        return new NetResource(parcel);
    }

    @Override
    public NetResource[] newArray(int size) {
        return new NetResource[size];
    }
}
