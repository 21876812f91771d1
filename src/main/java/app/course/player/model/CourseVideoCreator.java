/*
 * Parcelable creator for CourseVideo: createFromParcel hands the Parcel to the video's Parcel
 * constructor, and newArray returns a typed array of the requested size.
 */
package app.course.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.player.course.model.CourseVideo;

public final class CourseVideoCreator implements Parcelable.Creator<CourseVideo> {
    @Override
    public CourseVideo createFromParcel(Parcel source) {
        return new CourseVideo(source);
    }

    @Override
    public CourseVideo[] newArray(int size) {
        return new CourseVideo[size];
    }
}
