/*
 * Android's Parcelable factory for UploadTask: createFromParcel delegates to UploadTask's Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.UploadTask;

public final class UploadTaskCreator implements Parcelable.Creator<UploadTask> {
    @Override
    public UploadTask createFromParcel(Parcel parcel) {
        return new UploadTask(parcel);
    }

    @Override
    public UploadTask[] newArray(int size) {
        return new UploadTask[size];
    }
}
