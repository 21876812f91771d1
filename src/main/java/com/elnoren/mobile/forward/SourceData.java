/*
 * Carries an item to forward between screens and into a chat message. Only sourceType, the picture
 * list, the cloud file, the Resource and the Account go through the parcel, and the last two are
 * written as Gson JSON strings rather than as parcelables. noticeInfo, topic and chatAttachment
 * are not written, so they come back null after parcelling; topic and chatAttachment are also
 * transient, so Gson leaves them out. CREATOR and writeToParcel must keep the same field order.
 */
package com.elnoren.mobile.forward;

import android.os.Parcel;

import app.common.json.GsonHolder;

import android.os.Parcelable;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * What is forwarded to a chat: its type (38 a cloud folder, 37 a resource folder), the item or
 * the pictures, and who sends it.
 */
public class SourceData implements Parcelable {
    private NoticeInfo noticeInfo;
    private transient com.elnoren.mobile.group.Topic topic;
    public static final Creator<SourceData> CREATOR = new Creator<SourceData>() {
        @Override
        @SuppressWarnings("unchecked")
        public SourceData createFromParcel(Parcel in) {
            SourceData data = new SourceData();
            data.sourceType = in.readInt();
            // The unchecked cast relies on writeToParcel having written an ArrayList, or null.
            data.pictureInfoList = (ArrayList<ForwardPictureInfo>) in.readSerializable();
            data.dalneTiaFile = in.readParcelable(DalneTiaFile1.class.getClassLoader());
            String resource = in.readString();
            // A null string stands for an absent object, so null fields survive the round trip.
            data.resource = resource == null ? null : GsonHolder.get().fromJson(resource, Resource.class);
            String user = in.readString();
            data.user = user == null ? null : GsonHolder.get().fromJson(user, Account.class);
            return data;
        }

        @Override
        public SourceData[] newArray(int size) {
            return new SourceData[size];
        }
    };

    private int sourceType;
    private DalneTiaFile1 dalneTiaFile;
    private Resource resource;
    private Account user;
    private List<ForwardPictureInfo> pictureInfoList;
    private transient com.elnoren.mobile.attachment.Attachment chatAttachment;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public DalneTiaFile1 getDalneTiaFile() {
        return dalneTiaFile;
    }

    public void setDalneTiaFile(DalneTiaFile1 dalneTiaFile) {
        this.dalneTiaFile = dalneTiaFile;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public Account getUser() {
        return user;
    }

    public void setUser(Account user) {
        this.user = user;
    }

    public List<ForwardPictureInfo> getPictureInfoList() {
        return pictureInfoList;
    }

    public void setPictureInfoList(List<ForwardPictureInfo> pictureInfoList) {
        this.pictureInfoList = pictureInfoList;
    }

    public com.elnoren.mobile.attachment.Attachment getChatAttachment() {
        return chatAttachment;
    }

    public void setChatAttachment(com.elnoren.mobile.attachment.Attachment chatAttachment) {
        this.chatAttachment = chatAttachment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceType);
        // Copying into an ArrayList gives writeSerializable a Serializable list whatever List was
        // set; ForwardPictureInfo is Serializable too.
        dest.writeSerializable(pictureInfoList == null ? null : new ArrayList<>(pictureInfoList));
        dest.writeParcelable(dalneTiaFile, flags);
        // Resource and Account travel as JSON text, so only the fields Gson serializes come back.
        dest.writeString(resource == null ? null : GsonHolder.get().toJson(resource));
        dest.writeString(user == null ? null : GsonHolder.get().toJson(user));
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
    }

    public com.elnoren.mobile.group.Topic getTopic() {
        return topic;
    }

    public void setTopic(com.elnoren.mobile.group.Topic topic) {
        this.topic = topic;
    }
}
