/*
 * Rebuilds ClassManageStudent objects from a Parcel by passing it to their Parcel constructor.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.ClassManageStudent;

public final class ClassManageStudentCreator implements Parcelable.Creator<ClassManageStudent> {
    @Override
    public ClassManageStudent createFromParcel(Parcel source) {
        // Every call yields a new instance, and no object is cached or reused.
        return new ClassManageStudent(source);
    }

    @Override
    public ClassManageStudent[] newArray(int size) {
        return new ClassManageStudent[size];
    }
}
