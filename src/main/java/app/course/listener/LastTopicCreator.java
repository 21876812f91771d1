/*
 * Parcelable creator for GroupRecentData.LastTopic: createFromParcel hands the parcel to the
 * LastTopic Parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package app.course.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;

public final class LastTopicCreator implements Parcelable.Creator<CourseTopicLabel.GroupRecentData.LastTopic> {
    @Override
    public CourseTopicLabel.GroupRecentData.LastTopic createFromParcel(Parcel source) {
        return new CourseTopicLabel.GroupRecentData.LastTopic(source);
    }

    @Override
    public CourseTopicLabel.GroupRecentData.LastTopic[] newArray(int size) {
        return new CourseTopicLabel.GroupRecentData.LastTopic[size];
    }
}
