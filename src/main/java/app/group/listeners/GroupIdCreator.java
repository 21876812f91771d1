/*
 * Parcelable creator for GroupId: it rebuilds an instance through GroupId's Parcel constructor and
 * allocates typed arrays when the framework unmarshals lists.
 */
package app.group.listeners;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.branch.GroupId;

public final class GroupIdCreator implements Parcelable.Creator<GroupId> {

    @Override
    public GroupId createFromParcel(Parcel in) {
        return new GroupId(in);
    }

    @Override
    public GroupId[] newArray(int size) {
        return new GroupId[size];
    }
}
