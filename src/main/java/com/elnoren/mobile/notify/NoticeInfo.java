package com.elnoren.mobile.notify;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.select.NoticeInfoCreator;

/**
 * A notice as the notice service sends it; folderId is the folder it is filed in (0: none).
 */
public class NoticeInfo implements Parcelable {

    public static final Parcelable.Creator<NoticeInfo> CREATOR = new NoticeInfoCreator();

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

    public NoticeInfo() {
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
    }
}
