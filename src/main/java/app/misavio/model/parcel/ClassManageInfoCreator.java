/*
 * Implements Parcelable.Creator for ClassManageInfo: createFromParcel returns a fresh instance
 * built from the Parcel, and newArray returns an array of nulls.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.ClassManageInfo;

public final class ClassManageInfoCreator implements Parcelable.Creator<ClassManageInfo> {
    @Override
    public ClassManageInfo createFromParcel(Parcel source) {
        return new ClassManageInfo(source);
    }

    @Override
    public ClassManageInfo[] newArray(int size) {
        return new ClassManageInfo[size];
    }
}
