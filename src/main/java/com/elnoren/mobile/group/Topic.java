package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * A topic of a group: title, content, its creator (uid creater_id, puid create_puid), reply and
 * praise counts. alreadlyRead 1 marks a topic the user has not yet been counted as a reader of;
 * an "active" topic (isActive 1) opens its first attachment from its head. It travels in a parcel
 * as its JSON.
 */
public class Topic implements Parcelable {
    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return GsonHolder.get().fromJson(in.readString(), Topic.class);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    private String id;
    private String uuid;
    private String title;
    private String content;
    private String creater_id;
    private String create_puid;
    private String createrName;
    private long create_time;
    private int reply_count;
    private int praise_count;
    private int alreadlyRead;
    private int isActive;
    private List<Attachment> attachment;

    public String getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public String getCreate_puid() {
        return create_puid;
    }

    public String getCreaterName() {
        return createrName;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getAlreadlyRead() {
        return alreadlyRead;
    }

    public void setAlreadlyRead(int alreadlyRead) {
        this.alreadlyRead = alreadlyRead;
    }

    public boolean isActiveTopic() {
        return isActive == 1;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.get().toJson(this));
    }
}
