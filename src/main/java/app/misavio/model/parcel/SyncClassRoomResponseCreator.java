/*
 * Unmarshals the outer SyncClassRoomResponse by handing the Parcel to its constructor, and
 * allocates arrays of it, while the nested SyncClazzRoom type uses a separate creator.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;

public final class SyncClassRoomResponseCreator implements Parcelable.Creator<SyncClassRoomResponse> {
    @Override
    public SyncClassRoomResponse createFromParcel(Parcel source) {
        return new SyncClassRoomResponse(source);
    }

    @Override
    public SyncClassRoomResponse[] newArray(int size) {
        return new SyncClassRoomResponse[size];
    }
}
