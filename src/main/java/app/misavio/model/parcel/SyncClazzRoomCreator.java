/*
 * Acts as the Parcelable creator for SyncClassRoomResponse.SyncClazzRoom, building each instance
 * through that nested class's Parcel constructor.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.SyncClassRoomResponse;

public final class SyncClazzRoomCreator implements Parcelable.Creator<SyncClassRoomResponse.SyncClazzRoom> {
    @Override
    public SyncClassRoomResponse.SyncClazzRoom createFromParcel(Parcel source) {
        // It is created with no outer instance, so SyncClazzRoom is a static nested class.
        return new SyncClassRoomResponse.SyncClazzRoom(source);
    }

    @Override
    public SyncClassRoomResponse.SyncClazzRoom[] newArray(int size) {
        return new SyncClassRoomResponse.SyncClazzRoom[size];
    }
}
