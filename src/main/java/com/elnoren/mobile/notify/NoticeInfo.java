/*
 * Holds one notice as plain fields with getters and setters: its sender, counts, rich-text body,
 * praise and reply data, receivers and attachments. It is Parcelable: writeToParcel writes 26 of
 * its 40 instance fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. The other 14 are the lists, approveNotice, imgStr, replyStr, toNamesStr, proposer and
 * approveStatus. They are not written, so a notice rebuilt from a parcel has them null or 0. The
 * static CREATOR comes from NoticeInfoCreator.
 */
package com.elnoren.mobile.notify;

import android.os.Parcel;
import android.os.Parcelable;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.notify.bean.ApproveNotice;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;

import java.util.ArrayList;
import java.util.List;

import app.notice.select.NoticeInfoCreator;

/**
 * A notice as the notice service sends it; folderId is the folder it is filed in (0: none).
 */
public class NoticeInfo implements Parcelable {
    /**
     * Of the fields from here to list_attachment, only createrId, createrName, createrPuid,
     * insertTime, isRtf, rtf_content, tag, letterMode, logo, isPraise, praise_count and
     * reply_count go into a parcel.
     */
    private ApproveNotice approveNotice;
    private ArrayList<Attachment> attachment;
    private int createrId;
    private String createrName;
    private int createrPuid;
    private String imgStr;
    private ArrayList<TopicImage> imgs;
    private long insertTime;
    private int isPraise;
    private int isRtf;
    private String letterMode;
    private String logo;
    private int praise_count;
    private List<PraiseUser> praise_users;
    private int proposer;
    private ArrayList<NoticePersonnelInfo> receiverArray;
    /**
     * Replies are NoticeInfo objects themselves, each with its own reply field.
     */
    private ArrayList<NoticeInfo> reply;
    private String replyStr;
    private int reply_count;
    private String rtf_content;
    private String tag;
    private List<String> toNames;
    private String toNamesStr;
    private ArrayList<NoticePersonnelInfo> tocc;
    private int approveStatus;
    private ArrayList<Attachment> list_attachment;

    /**
     * Android looks this static field up by name when it rebuilds a NoticeInfo from a parcel.
     */
    public static final Parcelable.Creator<NoticeInfo> CREATOR = new NoticeInfoCreator();

    /**
     * Every field from id to status is written to a parcel, as are type_notice and uu_id.
     */
    private int id;
    private String title;
    private String content;
    private int folderId;
    private int sourceType;
    private String sourceUrl;
    private int isread;
    private String idCode;
    private int count_all;
    private int count_read;
    private int send_sign;
    private int status;
    private String type_notice;
    /** A draft's key in the draft box. */
    private String uu_id;

    /**
     * Leaves every field null or 0 until the setters fill it.
     */
    public NoticeInfo() {
    }

    /**
     * Reads the 26 values in exactly the order writeToParcel writes them. Adding, removing or
     * moving a read without the same change there shifts every later value, for example a string
     * read where an int was written.
     */
    public NoticeInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        folderId = in.readInt();
        sourceType = in.readInt();
        sourceUrl = in.readString();
        isread = in.readInt();
        idCode = in.readString();
        count_all = in.readInt();
        count_read = in.readInt();
        send_sign = in.readInt();
        status = in.readInt();
        createrId = in.readInt();
        createrName = in.readString();
        createrPuid = in.readInt();
        // insertTime is the one long here; reading it with readInt would misalign everything after
        // it.
        insertTime = in.readLong();
        isRtf = in.readInt();
        rtf_content = in.readString();
        tag = in.readString();
        letterMode = in.readString();
        logo = in.readString();
        isPraise = in.readInt();
        praise_count = in.readInt();
        reply_count = in.readInt();
        type_notice = in.readString();
        // uu_id is read last. A field newly added to the parcel has to sit at the same position on
        // both sides, such as after uu_id here and in writeToParcel.
        uu_id = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFolderId() {
        return folderId;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public int getCount_all() {
        return count_all;
    }

    public void setCount_all(int count_all) {
        this.count_all = count_all;
    }

    public int getCount_read() {
        return count_read;
    }

    public void setCount_read(int count_read) {
        this.count_read = count_read;
    }

    public int getSend_sign() {
        return send_sign;
    }

    public void setSend_sign(int send_sign) {
        this.send_sign = send_sign;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract with the Parcel constructor: id first, uu_id last.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(folderId);
        dest.writeInt(sourceType);
        dest.writeString(sourceUrl);
        dest.writeInt(isread);
        dest.writeString(idCode);
        dest.writeInt(count_all);
        dest.writeInt(count_read);
        dest.writeInt(send_sign);
        dest.writeInt(status);
        dest.writeInt(createrId);
        dest.writeString(createrName);
        dest.writeInt(createrPuid);
        dest.writeLong(insertTime);
        dest.writeInt(isRtf);
        dest.writeString(rtf_content);
        dest.writeString(tag);
        dest.writeString(letterMode);
        dest.writeString(logo);
        dest.writeInt(isPraise);
        dest.writeInt(praise_count);
        dest.writeInt(reply_count);
        dest.writeString(type_notice);
        dest.writeString(uu_id);
    }

    public String getUu_id() {
        return uu_id;
    }

    public void setUu_id(String uu_id) {
        this.uu_id = uu_id;
    }

    /**
     * There is no setter. Within this class, type_notice is filled only by the Parcel constructor.
     */
    public String getType_notice() {
        return type_notice;
    }

    public ApproveNotice getApproveNotice() {
        return approveNotice;
    }

    public void setApproveNotice(ApproveNotice approveNotice) {
        this.approveNotice = approveNotice;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this notice; it is null
     * until set.
     */
    public ArrayList<Attachment> getAttachment() {
        return attachment;
    }

    public void setAttachment(ArrayList<Attachment> attachment) {
        this.attachment = attachment;
    }

    public int getCreaterId() {
        return createrId;
    }

    public void setCreaterId(int createrId) {
        this.createrId = createrId;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public int getCreaterPuid() {
        return createrPuid;
    }

    public void setCreaterPuid(int createrPuid) {
        this.createrPuid = createrPuid;
    }

    public String getImgStr() {
        return imgStr;
    }

    public void setImgStr(String imgStr) {
        this.imgStr = imgStr;
    }

    public ArrayList<TopicImage> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<TopicImage> imgs) {
        this.imgs = imgs;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsRtf() {
        return isRtf;
    }

    public void setIsRtf(int isRtf) {
        this.isRtf = isRtf;
    }

    public String getLetterMode() {
        return letterMode;
    }

    public void setLetterMode(String letterMode) {
        this.letterMode = letterMode;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public List<PraiseUser> getPraise_users() {
        return praise_users;
    }

    public void setPraise_users(List<PraiseUser> praise_users) {
        this.praise_users = praise_users;
    }

    public int getProposer() {
        return proposer;
    }

    public void setProposer(int proposer) {
        this.proposer = proposer;
    }

    public ArrayList<NoticePersonnelInfo> getReceiverArray() {
        return receiverArray;
    }

    public void setReceiverArray(ArrayList<NoticePersonnelInfo> receiverArray) {
        this.receiverArray = receiverArray;
    }

    /**
     * Null until set, and not carried through a parcel.
     */
    public ArrayList<NoticeInfo> getReply() {
        return reply;
    }

    public void setReply(ArrayList<NoticeInfo> reply) {
        this.reply = reply;
    }

    public String getReplyStr() {
        return replyStr;
    }

    public void setReplyStr(String replyStr) {
        this.replyStr = replyStr;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getRtf_content() {
        return rtf_content;
    }

    public void setRtf_content(String rtf_content) {
        this.rtf_content = rtf_content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getToNames() {
        return toNames;
    }

    public void setToNames(List<String> toNames) {
        this.toNames = toNames;
    }

    public String getToNamesStr() {
        return toNamesStr;
    }

    public void setToNamesStr(String toNamesStr) {
        this.toNamesStr = toNamesStr;
    }

    public ArrayList<NoticePersonnelInfo> getTocc() {
        return tocc;
    }

    /**
     * tocc is a NoticePersonnelInfo list kept apart from receiverArray; neither is written to a
     * parcel.
     */
    public void setTocc(ArrayList<NoticePersonnelInfo> tocc) {
        this.tocc = tocc;
    }

    /**
     * approveStatus is an int separate from approveNotice; neither is parceled, so after
     * unparceling it reads 0.
     */
    public int getApproveStatus() {
        return approveStatus;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    /**
     * list_attachment is a list separate from attachment, with its own getter and setter; neither
     * list is parceled.
     */
    public ArrayList<Attachment> getList_attachment() {
        return list_attachment;
    }

    public void setList_attachment(ArrayList<Attachment> list_attachment) {
        this.list_attachment = list_attachment;
    }
}
