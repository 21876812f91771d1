/*
 * Android's Parcelable factory for AudioTask: createFromParcel delegates to AudioTask's Parcel
 * constructor, and newArray returns an empty array of the requested size.
 */
package app.note.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selnevio.garvotor.entity.AudioTask;

public final class AudioTaskCreator implements Parcelable.Creator<AudioTask> {
    @Override
    public AudioTask createFromParcel(Parcel parcel) {
        return new AudioTask(parcel);
    }

    @Override
    public AudioTask[] newArray(int size) {
        return new AudioTask[size];
    }
}
