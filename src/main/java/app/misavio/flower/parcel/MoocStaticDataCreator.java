/*
 * Supplies the Parcelable.Creator for MoocStaticData, building each instance through the
 * constructor that takes the Parcel.
 */
package app.misavio.flower.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocStaticData;

public final class MoocStaticDataCreator implements Parcelable.Creator<MoocStaticData> {
    @Override
    public MoocStaticData createFromParcel(Parcel source) {
        return new MoocStaticData(source);
    }

    @Override
    public MoocStaticData[] newArray(int size) {
        // Slots begin null, and callers fill them.
        return new MoocStaticData[size];
    }
}
