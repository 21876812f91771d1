/*
 * Lets Android rebuild MoocFlowerConfig objects from a Parcel by handing the Parcel to the model's
 * own constructor, and allocates arrays of them.
 */
package app.misavio.flower.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.flower.model.MoocFlowerConfig;

public final class MoocFlowerConfigCreator implements Parcelable.Creator<MoocFlowerConfig> {
    @Override
    public MoocFlowerConfig createFromParcel(Parcel source) {
        return new MoocFlowerConfig(source);
    }

    @Override
    public MoocFlowerConfig[] newArray(int size) {
        return new MoocFlowerConfig[size];
    }
}
