/*
 * A horizontal row that inflates its layout, starts hidden, and is filled by setData from a
 * GroupRecentData. It shows the latest topic's title and the number of topics, and it becomes
 * visible only when that number is above zero. Taps go to a TopicLabelClickListener built with the
 * label, which can reach the LabelListener set by setListener through getListener. GroupRecentData
 * and its nested LastTopic are Parcelable so they can be carried in an Intent or Bundle; their
 * creators are separate classes.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

import app.course.listener.GroupRecentDataCreator;
import app.course.listener.LastTopicCreator;
import app.course.listener.TopicLabelClickListener;

/**
 * The class group's discussion as a row over the tasks: its latest topic and how many there are.
 * Hidden until the group's topics come.
 */
public class CourseTopicLabel extends LinearLayout {

    public interface LabelListener {
        void onLabelClick();
    }

    /** A group's topics in brief: how many, and the latest. */
    public static class GroupRecentData implements Parcelable {
        /**
         * Android looks up a Parcelable's creator through a static field that must be named
         * CREATOR.
         */
        public static final Creator<GroupRecentData> CREATOR = new GroupRecentDataCreator();
        public String groupId;
        public int count;
        public LastTopic lastTopic;

        public GroupRecentData() {
        }

        /**
         * The fields are read in the same order writeToParcel writes them: string, int, then
         * parcelable. Changing one order without the other would misread every field after the
         * change.
         */
        public GroupRecentData(Parcel in) {
            groupId = in.readString();
            count = in.readInt();
            // LastTopic's class loader is passed so that the nested parcelable's class can be
            // found when it is read.
            lastTopic = in.readParcelable(LastTopic.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupId);
            dest.writeInt(count);
            // A null lastTopic is written as a null marker and is read back as null.
            dest.writeParcelable(lastTopic, flags);
        }

        public static class LastTopic implements Parcelable {
            public static final Creator<LastTopic> CREATOR = new LastTopicCreator();
            public String id;
            public String title;

            public LastTopic() {
            }

            /**
             * The id is read before the title, matching writeToParcel below.
             */
            public LastTopic(Parcel in) {
                id = in.readString();
                title = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
            }
        }
    }

    private LabelListener listener;

    public CourseTopicLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.course_topic_label, this);
        setOnClickListener(new TopicLabelClickListener(this));
        // The label stays hidden until setData shows it.
        setVisibility(GONE);
    }

    public void setListener(LabelListener listener) {
        this.listener = listener;
    }

    public static LabelListener getListener(CourseTopicLabel label) {
        return label.listener;
    }

    /**
     * A missing latest topic shows an empty title. With a count of 3 the row shows "3" and becomes
     * visible; with a count of 0 it hides, even if a title exists.
     */
    public void setData(GroupRecentData data) {
        ((TextView) findViewById(R.id.tv_content)).setText(data.lastTopic == null ? "" : data.lastTopic.title);
        ((TextView) findViewById(R.id.tv_count)).setText(String.valueOf(data.count));
        setVisibility(data.count > 0 ? VISIBLE : GONE);
    }
}
