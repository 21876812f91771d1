package com.elnoren.mobile.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.group.TopicBody;

/**
 * The row between a topic's body and its replies: who praised it and the order of the replies.
 * It stands in the topic page's list as its first item.
 */
public class TopicRewardHeader implements Parcelable {
    public static final Creator<TopicRewardHeader> CREATOR = new Creator<TopicRewardHeader>() {
        @Override
        public TopicRewardHeader createFromParcel(Parcel in) {
            TopicRewardHeader header = new TopicRewardHeader();
            header.topicBody = in.readParcelable(TopicBody.class.getClassLoader());
            return header;
        }

        @Override
        public TopicRewardHeader[] newArray(int size) {
            return new TopicRewardHeader[size];
        }
    };

    private TopicBody topicBody;

    public TopicBody getTopicBody() {
        return topicBody;
    }

    public void setTopicBody(TopicBody topicBody) {
        this.topicBody = topicBody;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topicBody, flags);
    }
}
