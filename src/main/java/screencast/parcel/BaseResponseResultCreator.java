/*
 * Rebuilds BaseResponseResult objects from a Parcel through the class's Parcel constructor, which
 * must read values in the order they were written; newArray gives an array of nulls.
 */
package screencast.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.study.screencast.bean.BaseResponseResult;

public final class BaseResponseResultCreator implements Parcelable.Creator<BaseResponseResult> {
    public BaseResponseResultCreator() {
    }

    @Override
    public BaseResponseResult createFromParcel(Parcel in) {
        return new BaseResponseResult(in);
    }

    @Override
    public BaseResponseResult[] newArray(int size) {
        return new BaseResponseResult[size];
    }
}
