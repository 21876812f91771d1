/*
 * Lets Android rebuild WXNoticeResult objects from a Parcel through its Parcel constructor;
 * newArray returns arrays filled with nulls.
 */
package app.user.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.branch.model.WXNoticeResult;

public final class WXNoticeResultCreator implements Parcelable.Creator<WXNoticeResult> {

    @Override
    public WXNoticeResult createFromParcel(Parcel in) {
        return new WXNoticeResult(in);
    }

    @Override
    public WXNoticeResult[] newArray(int size) {
        return new WXNoticeResult[size];
    }
}
