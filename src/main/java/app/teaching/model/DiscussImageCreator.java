/*
 * Recreates DiscussImage from a Parcel through its Parcel constructor, and newArray allocates a
 * null-filled array of the given size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.DiscussImage;

public final class DiscussImageCreator implements Parcelable.Creator<DiscussImage> {

    @Override
    public DiscussImage createFromParcel(Parcel in) {
        return new DiscussImage(in);
    }

    @Override
    public DiscussImage[] newArray(int size) {
        return new DiscussImage[size];
    }
}
