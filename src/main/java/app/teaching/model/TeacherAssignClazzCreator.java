/*
 * Acts as the Parcelable.Creator for TeacherAssignClazz: it delegates to the Parcel constructor,
 * and newArray makes an all-null array of the requested length.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.TeacherAssignClazz;

public final class TeacherAssignClazzCreator implements Parcelable.Creator<TeacherAssignClazz> {

    @Override
    public TeacherAssignClazz createFromParcel(Parcel in) {
        return new TeacherAssignClazz(in);
    }

    @Override
    public TeacherAssignClazz[] newArray(int size) {
        return new TeacherAssignClazz[size];
    }
}
