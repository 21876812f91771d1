package com.elnoren.mobile.chat;

import com.elnoren.mobile.live.LiveStatus;

/**
 * A course or live link attached to a message: type 4 is a live session, started by liveParams'
 * puid.
 */
public class AttChatCourse {
    private int type;
    private String url;
    private LiveParams liveParams;
    private LiveStatus liveStatus;
    /** A class activity's kind, its title, its time span and its icon. */
    private String typeTitle;
    private String tjTitle;
    private String startends;
    private String logo;

    public static class LiveParams {
        private long puid;

        public long getPuid() {
            return puid;
        }
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public LiveParams getLiveParams() {
        return liveParams;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(LiveStatus liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getTjTitle() {
        return tjTitle;
    }

    public String getStartends() {
        return startends;
    }

    public String getLogo() {
        return logo;
    }
}
