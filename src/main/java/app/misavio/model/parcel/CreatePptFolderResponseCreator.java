/*
 * Reconstructs CreatePptFolderResponse objects from a Parcel by delegating to the response's
 * constructor that accepts a Parcel, and produces arrays of that type whose entries start null.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.CreatePptFolderResponse;

public final class CreatePptFolderResponseCreator implements Parcelable.Creator<CreatePptFolderResponse> {
    @Override
    public CreatePptFolderResponse createFromParcel(Parcel source) {
        return new CreatePptFolderResponse(source);
    }

    @Override
    public CreatePptFolderResponse[] newArray(int size) {
        return new CreatePptFolderResponse[size];
    }
}
