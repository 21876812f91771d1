/*
 * Unmarshals the nested type TeacherCourseManageResponse.DataBean by passing the Parcel to its
 * constructor, and makes DataBean arrays.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;

public final class TeacherCourseManageDataBeanCreator implements Parcelable.Creator<TeacherCourseManageResponse.DataBean> {
    @Override
    public TeacherCourseManageResponse.DataBean createFromParcel(Parcel source) {
        // No outer TeacherCourseManageResponse instance is used, so DataBean is a static nested
        // class.
        return new TeacherCourseManageResponse.DataBean(source);
    }

    @Override
    public TeacherCourseManageResponse.DataBean[] newArray(int size) {
        return new TeacherCourseManageResponse.DataBean[size];
    }
}
