/*
 * Rebuilds StudentInClazzResult objects from a Parcel through their Parcel constructor. newArray
 * returns an array of the given size with every slot null.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.StudentInClazzResult;

public final class StudentInClazzResultCreator implements Parcelable.Creator<StudentInClazzResult> {

    @Override
    public StudentInClazzResult createFromParcel(Parcel in) {
        return new StudentInClazzResult(in);
    }

    @Override
    public StudentInClazzResult[] newArray(int size) {
        return new StudentInClazzResult[size];
    }
}
