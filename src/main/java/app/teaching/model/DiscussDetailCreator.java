/*
 * Recreates DiscussDetail from a Parcel through its Parcel constructor, and newArray allocates a
 * null-filled array of the given size.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.DiscussDetail;

public final class DiscussDetailCreator implements Parcelable.Creator<DiscussDetail> {

    @Override
    public DiscussDetail createFromParcel(Parcel in) {
        return new DiscussDetail(in);
    }

    @Override
    public DiscussDetail[] newArray(int size) {
        return new DiscussDetail[size];
    }
}
