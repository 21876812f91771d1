/*
 * Reconstructs the outer TeacherCourseManageResponse from a Parcel via its Parcel constructor,
 * while the nested DataBean type is rebuilt by TeacherCourseManageDataBeanCreator instead.
 */
package app.misavio.model.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.misavio.model.TeacherCourseManageResponse;

public final class TeacherCourseManageResponseCreator implements Parcelable.Creator<TeacherCourseManageResponse> {
    @Override
    public TeacherCourseManageResponse createFromParcel(Parcel source) {
        return new TeacherCourseManageResponse(source);
    }

    @Override
    public TeacherCourseManageResponse[] newArray(int size) {
        return new TeacherCourseManageResponse[size];
    }
}
