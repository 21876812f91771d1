/*
 * Lets Android rebuild ResponseResult objects from a Parcel through its Parcel constructor;
 * newArray returns arrays filled with nulls.
 */
package app.user.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.main.branch.model.ResponseResult;

public final class ResponseResultCreator implements Parcelable.Creator<ResponseResult> {

    @Override
    public ResponseResult createFromParcel(Parcel in) {
        return new ResponseResult(in);
    }

    @Override
    public ResponseResult[] newArray(int size) {
        return new ResponseResult[size];
    }
}
