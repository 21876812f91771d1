/*
 * Describes a topic as the lists show it and passes it between components as the JSON string of
 * its non-transient fields. Gson skips the transient topicBody, group and editorData, so they hold
 * only what callers attach in memory and are null after a parcel round trip. The getters and
 * setters are plain. setId stores a numeric id as its decimal string, and isActiveTopic reduces
 * isActive to a boolean.
 */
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
            // Gson returns null for a null string, so a parcel that carried no JSON yields a null
            // topic rather than an empty one.
            return GsonHolder.get().fromJson(in.readString(), Topic.class);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };

    /**
     * The id is kept as a string even though setId takes a long. getId therefore returns text,
     * while TopicBody keeps its id as a long.
     */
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
    /**
     * attachment is written into the JSON with the topic, so a topic with many attachments makes a
     * long parcel string.
     */
    private List<Attachment> attachment;
    private int choice;
    private List<TopicImage> content_imgs;
    private int isPraise;
    private String photo;
    private int top;
    private String createrFacility;
    private int isRepost;
    private int type;
    private int readPersonCount;
    private String shareUrl;
    private UserAuth userAuth;
    private com.elnoren.mobile.group.bean.ScoreItem score;
    private List<com.elnoren.mobile.group.bean.PrefixItem> prefix;
    private LastReply lastReply;
    /**
     * Because these three are transient, Gson neither writes nor reads them. writeToParcel drops
     * them and CREATOR returns them as null, so a caller that needs them after unparcelling must
     * set them again.
     */
    private transient TopicBody topicBody;
    private transient Group group;
    private transient com.elnoren.mobile.editor.bean.EditorData editorData;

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

    /**
     * Only the value 1 counts as active. A value of 0, 2 or any other number makes this false.
     */
    public boolean isActiveTopic() {
        return isActive == 1;
    }

    /**
     * For example, setId(1024L) makes getId return "1024", and a negative id keeps its minus sign.
     */
    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This writes creater_id. create_puid has no setter and is set only by parsing JSON.
     */
    public void setCreaterId(String createrId) {
        this.creater_id = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void setContent_imgs(List<TopicImage> content_imgs) {
        this.content_imgs = content_imgs;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setCreaterFacility(String createrFacility) {
        this.createrFacility = createrFacility;
    }

    public void setIsRepost(int isRepost) {
        this.isRepost = isRepost;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAttachment(List<Attachment> attachment) {
        this.attachment = attachment;
    }

    public void setReadPersonCount(int readPersonCount) {
        this.readPersonCount = readPersonCount;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserAuth(UserAuth userAuth) {
        this.userAuth = userAuth;
    }

    public com.elnoren.mobile.group.bean.ScoreItem getScore() {
        return score;
    }

    public void setScore(com.elnoren.mobile.group.bean.ScoreItem score) {
        this.score = score;
    }

    public List<com.elnoren.mobile.group.bean.PrefixItem> getPrefix() {
        return prefix;
    }

    public void setLastReply(LastReply lastReply) {
        this.lastReply = lastReply;
    }

    public TopicBody getTopicBody() {
        return topicBody;
    }

    /**
     * The body is held only in memory next to the topic. Setting it changes nothing in the list
     * fields, such as reply_count or praise_count, which stay as they were.
     */
    public void setTopicBody(TopicBody topicBody) {
        this.topicBody = topicBody;
    }

    public Group getGroup() {
        return group;
    }

    /**
     * The group is likewise transient, so it is lost across a parcel while the topic's own fields
     * survive.
     */
    public void setGroup(Group group) {
        this.group = group;
    }

    public void setEditorData(com.elnoren.mobile.editor.bean.EditorData editorData) {
        this.editorData = editorData;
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
        // The JSON also carries the nested attachment, content_imgs, userAuth, score, prefix and
        // lastReply objects, so they are written into the same string.
        dest.writeString(GsonHolder.get().toJson(this));
    }
}
