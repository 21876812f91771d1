/*
 * Holds one item of a user's dynamics and passes it between Android components as a Parcel.
 * writeToParcel writes ten fields, and CREATOR reads them back in the same order. The attachment
 * list and the circle are left out of the parcel. getCircle builds the group object lazily from
 * groupId and groupName and keeps it for later calls.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a user's dynamics: its type (1 a note, 2 a topic), the topic or note it is, its
 * writer and the group it is in.
 */
public class DynamicDataInfo implements Parcelable {
    public static final Creator<DynamicDataInfo> CREATOR = new Creator<DynamicDataInfo>() {
        @Override
        public DynamicDataInfo createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly, from id through uuid. A new field
            // has to go in at the same place in both methods, or every field read after it shifts
            // by one.
            DynamicDataInfo info = new DynamicDataInfo();
            info.id = in.readString();
            info.type = in.readInt();
            info.createId = in.readString();
            info.createPuid = in.readString();
            info.createrName = in.readString();
            info.title = in.readString();
            info.content = in.readString();
            info.groupId = in.readString();
            info.groupName = in.readString();
            info.uuid = in.readString();
            return info;
        }

        @Override
        public DynamicDataInfo[] newArray(int size) {
            return new DynamicDataInfo[size];
        }
    };

    private String id;
    private int type;
    private String createId;
    private String createPuid;
    private String createrName;
    private String title;
    private String content;
    private String groupId;
    private String groupName;
    private String uuid;
    /** A note's attachments (not parcelled: only the row that shows them reads them). */
    private java.util.List<com.elnoren.mobile.attachment.Attachment> attachment;
    /** The group as the follows see it, made from groupId and groupName. */
    private transient Group4Newest circle;

    public String getId() {
        return id;
    }

    public java.util.List<com.elnoren.mobile.attachment.Attachment> getAttachment() {
        return attachment;
    }

    public int getType() {
        return type;
    }

    public String getCreateId() {
        return createId;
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

    public Group4Newest getCircle() {
        // The object is built only when groupId is set, so with groupId null every call returns
        // null. Once built, the same object is returned each time, so an attention value set on it
        // is seen by every later caller.
        if (circle == null && groupId != null) {
            circle = new Group4Newest(groupId, groupName);
        }
        return circle;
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
        // attachment and circle are not written here. After a round trip, attachment is null and
        // circle is rebuilt on demand by getCircle.
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(createId);
        dest.writeString(createPuid);
        dest.writeString(createrName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(uuid);
    }
}
