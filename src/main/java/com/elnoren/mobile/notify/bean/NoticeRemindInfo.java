/*
 * Parcelable set of unread-reminder settings: five public int channel switches and a long reminder
 * time. The create screen passes it to the remind screen and gets it back as the
 * "noticeRemindInfo" extra.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticeRemindInfoCreator;

/**
 * When the unread receivers of a notice are reminded: the channels (1 on, 0 off) and the time.
 */
public class NoticeRemindInfo implements Parcelable {

    public static final Parcelable.Creator<NoticeRemindInfo> CREATOR = new NoticeRemindInfoCreator();

    /**
     * Public fields are read directly when the notice is sent, and each becomes one send_msg_*
     * request parameter.
     */
    public int sms;
    public int email;
    public int voice;
    public int app;
    public int wx;
    public long remindTime;

    public NoticeRemindInfo() {
    }

    /**
     * Five ints and then one long, as writeToParcel writes them; reading remindTime with readInt
     * would misalign the parcel.
     */
    public NoticeRemindInfo(Parcel in) {
        sms = in.readInt();
        email = in.readInt();
        voice = in.readInt();
        app = in.readInt();
        wx = in.readInt();
        remindTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sms);
        dest.writeInt(email);
        dest.writeInt(voice);
        dest.writeInt(app);
        dest.writeInt(wx);
        dest.writeLong(remindTime);
    }
}
