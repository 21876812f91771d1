/*
 * Parcelable creator for GroupRecentData: each object is rebuilt by the class's Parcel
 * constructor, and newArray returns an array of the requested size with every slot null.
 */
package app.course.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;

public final class GroupRecentDataCreator implements Parcelable.Creator<CourseTopicLabel.GroupRecentData> {
    @Override
    public CourseTopicLabel.GroupRecentData createFromParcel(Parcel source) {
        return new CourseTopicLabel.GroupRecentData(source);
    }

    @Override
    public CourseTopicLabel.GroupRecentData[] newArray(int size) {
        return new CourseTopicLabel.GroupRecentData[size];
    }
}
