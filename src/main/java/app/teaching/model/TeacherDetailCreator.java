/*
 * Acts as the Parcelable.Creator for the nested TeacherAssignClazz.TeacherDetail type, declared
 * outside its enclosing class. It calls the Parcel constructor, and newArray makes arrays of the
 * given size filled with null.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.TeacherAssignClazz;

public final class TeacherDetailCreator implements Parcelable.Creator<TeacherAssignClazz.TeacherDetail> {

    @Override
    public TeacherAssignClazz.TeacherDetail createFromParcel(Parcel in) {
        return new TeacherAssignClazz.TeacherDetail(in);
    }

    @Override
    public TeacherAssignClazz.TeacherDetail[] newArray(int size) {
        return new TeacherAssignClazz.TeacherDetail[size];
    }
}
