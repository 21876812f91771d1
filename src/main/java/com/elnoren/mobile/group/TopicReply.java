/*
 * Holds one reply to a topic or notice, including any nested replies, its pictures, its
 * attachments and the reply it answers. It crosses screens as a single Gson JSON string:
 * writeToParcel serializes the whole object graph and CREATOR parses it back. Because of that, the
 * field names are also the JSON keys, and renaming a field changes what is written and read.
 * getContentTag decides what text a topic's last-reply line shows.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;
import com.elnoren.mobile.attachment.Attachment;

import java.util.ArrayList;

/**
 * A reply to a topic or a notice.
 */
public class TopicReply implements Parcelable {

    /** A reply travels between screens as its JSON form. */
    public static final Parcelable.Creator<TopicReply> CREATOR = new Parcelable.Creator<TopicReply>() {
        @Override
        public TopicReply createFromParcel(Parcel in) {
            // Parses the one string written by writeToParcel, so nothing else may be written to or
            // read from the parcel for a reply. Fields absent from the JSON keep Java defaults, 0
            // or null.
            return GsonHolder.get().fromJson(in.readString(), TopicReply.class);
        }

        @Override
        public TopicReply[] newArray(int size) {
            return new TopicReply[size];
        }
    };

    /**
     * Has a getter only, so outside this class it is filled only through Gson, either from the
     * server's JSON or from a parcel round trip.
     */
    private String uuid;
    private int parent_id;
    private com.elnoren.mobile.group.bean.ScoreItem score;
    private int id;
    private String content;
    private long create_time;
    private int createrPuid;
    private int creater_id;
    private String creater_name;
    /**
     * May be null as well as empty, and getContentTag checks for both.
     */
    private ArrayList<TopicImage> img_data;
    private int isPraise;
    private int praiseCount;
    /**
     * Replies nested under this one, of the same type, so Gson writes and reads them recursively
     * as part of the same JSON string.
     */
    private ArrayList<TopicReply> second_data;
    private int top;
    private String updateText;
    private String atTo;
    private ArrayList<Attachment> attachment;
    /**
     * A full reply object, not just an id, so parcelling a reply also carries the reply it answers
     * and that reply's own nested data.
     */
    private TopicReply replyTo;
    private int replyToUid;
    private int replyToPuid;
    private String replyToName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getCreaterPuid() {
        return createrPuid;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }

    public int getCreater_id() {
        return creater_id;
    }

    public void setCreater_id(int creater_id) {
        this.creater_id = creater_id;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public void setCreater_name(String creater_name) {
        this.creater_name = creater_name;
    }

    public ArrayList<TopicImage> getImg_data() {
        return img_data;
    }

    public void setImg_data(ArrayList<TopicImage> img_data) {
        this.img_data = img_data;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public ArrayList<TopicReply> getSecond_data() {
        return second_data;
    }

    public void setSecond_data(ArrayList<TopicReply> second_data) {
        this.second_data = second_data;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getAtTo() {
        return atTo;
    }

    public void setAtTo(String atTo) {
        this.atTo = atTo;
    }

    public ArrayList<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        this.attachment = attachment;
    }

    public TopicReply getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(TopicReply replyTo) {
        this.replyTo = replyTo;
    }

    public int getReplyToUid() {
        return replyToUid;
    }

    public void setReplyToUid(int replyToUid) {
        this.replyToUid = replyToUid;
    }

    public int getReplyToPuid() {
        return replyToPuid;
    }

    public void setReplyToPuid(int replyToPuid) {
        this.replyToPuid = replyToPuid;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson skips static fields by default, so CREATOR is not written. Every other field,
        // including nested replies, images and attachments, goes into this one string, and CREATOR
        // parses it back.
        dest.writeString(GsonHolder.get().toJson(this));
    }

    public String getUuid() {
        return uuid;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public com.elnoren.mobile.group.bean.ScoreItem getScore() {
        return score;
    }

    /** The reply's text as a topic's last reply shows it: "[图片]" for a reply of pictures only. */
    public String getContentTag() {
        // Picture-only replies get a tag instead of empty text: content "" or null with two images
        // returns "[图片]". Content "hi" with images returns "hi". Null content with null or empty
        // img_data returns null.
        if ((getContent() == null || getContent().isEmpty()) && getImg_data() != null && !getImg_data().isEmpty()) {
            return "[图片]";
        }
        return getContent();
    }
}
