/*
 * Holds the full content of one topic and, like Topic, passes it between components as a single
 * JSON string. No field is transient, so every field, nested lists included, survives a parcel
 * round trip. The id is a long here, where Topic keeps it as a string. Most fields are read-only:
 * only isPraise, praise_count, reply_count and praise_users have setters.
 */
package com.elnoren.mobile.group;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.json.GsonHolder;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.bean.ScoreItem;

import java.util.List;

/**
 * A topic's full body as the topic page shows it: title, rich and plain content, pictures,
 * attachments, creator, counts, who praised it and the user's rights on it. It travels in a parcel
 * as its JSON.
 */
public class TopicBody implements Parcelable {
    public static final Creator<TopicBody> CREATOR = new Creator<TopicBody>() {
        @Override
        public TopicBody createFromParcel(Parcel in) {
            // A null string gives a null body, and a string that is not valid JSON for this class
            // makes Gson throw.
            return GsonHolder.get().fromJson(in.readString(), TopicBody.class);
        }

        @Override
        public TopicBody[] newArray(int size) {
            return new TopicBody[size];
        }
    };

    /**
     * The id is numeric, unlike Topic's string id, so an id in the JSON that is not a number fails
     * to parse.
     */
    private long id;
    private String uuid;
    private String title;
    /**
     * rtf_content is the content with markup and text_content is the plain form. Both are filled
     * separately from the parsed JSON, and nothing here keeps them in step.
     */
    private String rtf_content;
    private String text_content;
    private List<TopicImage> img_data;
    private List<Attachment> attachment;
    private String createrId;
    private String source_createrId;
    private String createrName;
    private String createrFacility;
    private String photo;
    private long create_time;
    private int choice;
    private int top;
    private int type;
    private int isRepost;
    private int isPraise;
    /**
     * praise_count, isPraise and praise_users are separate fields, and setting one does not update
     * the others. A caller that changes the praise state sets each one itself.
     */
    private int praise_count;
    private int reply_count;
    private int readPersonCount;
    private String shareUrl;
    private String updateText;
    private String transInfo;
    /**
     * This may be null when the JSON has no praise_users key. setPraise_users replaces the whole
     * list rather than adding to it.
     */
    private List<PraiseUser> praise_users;
    private UserAuth userAuth;
    private ScoreItem score;

    public long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getRtf_content() {
        return rtf_content;
    }

    public String getText_content() {
        return text_content;
    }

    public List<TopicImage> getImg_data() {
        return img_data;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getSource_createrId() {
        return source_createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public String getCreaterFacility() {
        return createrFacility;
    }

    public String getPhoto() {
        return photo;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getChoice() {
        return choice;
    }

    public int getTop() {
        return top;
    }

    public int getType() {
        return type;
    }

    public int getIsRepost() {
        return isRepost;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getReadPersonCount() {
        return readPersonCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUpdateText() {
        return updateText;
    }

    public String getTransInfo() {
        return transInfo;
    }

    public List<PraiseUser> getPraise_users() {
        return praise_users;
    }

    public void setPraise_users(List<PraiseUser> praise_users) {
        this.praise_users = praise_users;
    }

    public UserAuth getUserAuth() {
        return userAuth;
    }

    public ScoreItem getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is included because none is transient. The nested img_data, attachment,
        // praise_users, userAuth and score therefore travel in the same string.
        dest.writeString(GsonHolder.get().toJson(this));
    }
}
