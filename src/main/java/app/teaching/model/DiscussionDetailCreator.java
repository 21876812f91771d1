/*
 * Rebuilds DiscussionDetail from a Parcel by calling its Parcel constructor, and newArray returns
 * an array of the given size holding only nulls.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.DiscussionDetail;

public final class DiscussionDetailCreator implements Parcelable.Creator<DiscussionDetail> {

    @Override
    public DiscussionDetail createFromParcel(Parcel in) {
        return new DiscussionDetail(in);
    }

    @Override
    public DiscussionDetail[] newArray(int size) {
        return new DiscussionDetail[size];
    }
}
