/*
 * Lets the parcel framework rebuild a CollectResult through its Parcel constructor. It also
 * allocates typed arrays of the requested size, with every entry null.
 */
package app.facedetect;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.facedetection.CollectResult;

public final class CollectResultCreator implements Parcelable.Creator<CollectResult> {
    @Override
    public CollectResult createFromParcel(Parcel source) {
        return new CollectResult(source);
    }

    @Override
    public CollectResult[] newArray(int size) {
        return new CollectResult[size];
    }
}
