package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;

import com.elnoren.mobile.note.NoteInfo;

/**
 * One entry of a user's dynamics. The groups' dynamics list (apis/dynamic/user) gives a topic
 * (type 1) or a note (type 2) nested, its writer (createId), the group it is in (circle) and how
 * many have read it; the notes' list of a user's topics (apis/dynamic/list) gives the flat fields
 * (id, title, content, group, writer; type 1 a note, else a topic).
 */
public class DynamicDataInfo implements Parcelable {
    public static final Creator<DynamicDataInfo> CREATOR = new Creator<DynamicDataInfo>() {
        @Override
        public DynamicDataInfo createFromParcel(Parcel in) {
            return GsonHolder.get().fromJson(in.readString(), DynamicDataInfo.class);
        }

        @Override
        public DynamicDataInfo[] newArray(int size) {
            return new DynamicDataInfo[size];
        }
    };

    private int type;
    private String id;
    private String createPuid;
    private String createrName;
    private String title;
    private String content;
    private String groupId;
    private String groupName;
    private String uuid;
    private String createId;
    private int readCount;
    private Group4Newest circle;
    private Topic4Newest topic;
    private NoteInfo note;

    public int getType() {
        return type;
    }

    public String getCreateId() {
        return createId;
    }

    public int getReadCount() {
        return readCount;
    }

    public Group4Newest getCircle() {
        return circle;
    }

    public Topic4Newest getTopic() {
        return topic;
    }

    public NoteInfo getNote() {
        return note;
    }

    public String getId() {
        return id;
    }

    public String getCreatePuid() {
        return createPuid;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUuid() {
        return uuid;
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
