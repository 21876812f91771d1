/*
 * Parcelable answer to the send-permission query: five int switches that tell which reminder
 * channels the sender may set, read through getters only. CreateNoticeActivity2 requests it with a
 * JsonTask and hands the result to NoticeAuthCallback.
 */
package com.elnoren.mobile.notify.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.notice.parcel.NoticeSendAuthInfoCreator;

/**
 * What the user may send a notice with: each remind channel is shown (1) or not.
 */
public class NoticeSendAuthInfo implements Parcelable {

    public static final Parcelable.Creator<NoticeSendAuthInfo> CREATOR = new NoticeSendAuthInfoCreator();

    private int showSmsRemindSet;
    private int showEmailRemindSet;
    private int showVoiceRemindSet;
    private int showAppRemindSet;
    private int showWxRemindSet;

    public NoticeSendAuthInfo() {
    }

    /**
     * Read in the same sms, email, voice, app, wx order that writeToParcel uses; reordering one
     * side mixes up the channels without raising any error.
     */
    public NoticeSendAuthInfo(Parcel in) {
        showSmsRemindSet = in.readInt();
        showEmailRemindSet = in.readInt();
        showVoiceRemindSet = in.readInt();
        showAppRemindSet = in.readInt();
        showWxRemindSet = in.readInt();
    }

    public int getShowSmsRemindSet() {
        return showSmsRemindSet;
    }

    public int getShowEmailRemindSet() {
        return showEmailRemindSet;
    }

    public int getShowVoiceRemindSet() {
        return showVoiceRemindSet;
    }

    public int getShowAppRemindSet() {
        return showAppRemindSet;
    }

    public int getShowWxRemindSet() {
        return showWxRemindSet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showSmsRemindSet);
        dest.writeInt(showEmailRemindSet);
        dest.writeInt(showVoiceRemindSet);
        dest.writeInt(showAppRemindSet);
        dest.writeInt(showWxRemindSet);
    }
}
