/*
 * Recreates TeacherFolderResource from a Parcel through its Parcel constructor, and newArray
 * allocates an array of the given size whose slots are all null.
 */
package app.teaching.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.course.bean.TeacherFolderResource;

public final class TeacherFolderResourceCreator implements Parcelable.Creator<TeacherFolderResource> {

    @Override
    public TeacherFolderResource createFromParcel(Parcel in) {
        return new TeacherFolderResource(in);
    }

    @Override
    public TeacherFolderResource[] newArray(int size) {
        return new TeacherFolderResource[size];
    }
}
