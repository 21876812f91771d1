/*
 * Rebuilds the status result type that ScreenCastApi.updateStatus returns, using its Parcel
 * constructor, which must read values in the order they were written; newArray gives an array of
 * nulls.
 */
package screencast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.screencast.bean.ScreenCastStatusResponseResult;

public final class ScreenCastStatusResponseResultCreator implements Parcelable.Creator<ScreenCastStatusResponseResult> {
    public ScreenCastStatusResponseResultCreator() {
    }

    @Override
    public ScreenCastStatusResponseResult createFromParcel(Parcel in) {
        return new ScreenCastStatusResponseResult(in);
    }

    @Override
    public ScreenCastStatusResponseResult[] newArray(int size) {
        return new ScreenCastStatusResponseResult[size];
    }
}
