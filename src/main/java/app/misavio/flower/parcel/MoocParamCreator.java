/*
 * Unmarshals MoocParam values by delegating to its Parcel constructor, and creates MoocParam
 * arrays whose slots all start as null.
 */
package app.misavio.flower.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocParam;

public final class MoocParamCreator implements Parcelable.Creator<MoocParam> {
    @Override
    public MoocParam createFromParcel(Parcel source) {
        return new MoocParam(source);
    }

    @Override
    public MoocParam[] newArray(int size) {
        return new MoocParam[size];
    }
}
