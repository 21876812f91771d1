/*
 * Serves as the Parcelable creator for MoocMemberItem: each read passes the source Parcel straight
 * to the model constructor, and this class reads nothing itself.
 */
package app.misavio.flower.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocMemberItem;

public final class MoocMemberItemCreator implements Parcelable.Creator<MoocMemberItem> {
    @Override
    public MoocMemberItem createFromParcel(Parcel source) {
        return new MoocMemberItem(source);
    }

    @Override
    public MoocMemberItem[] newArray(int size) {
        return new MoocMemberItem[size];
    }
}
