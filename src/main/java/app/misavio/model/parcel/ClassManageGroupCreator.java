/*
 * Turns a Parcel back into a ClassManageGroup through its Parcel constructor and allocates
 * ClassManageGroup arrays of a requested length for Android.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.ClassManageGroup;

public final class ClassManageGroupCreator implements Parcelable.Creator<ClassManageGroup> {
    @Override
    public ClassManageGroup createFromParcel(Parcel source) {
        return new ClassManageGroup(source);
    }

    @Override
    public ClassManageGroup[] newArray(int size) {
        return new ClassManageGroup[size];
    }
}
