package com.elnoren.mobile.live;

/**
 * The state of a live session: livestatus 0 means it has not started yet.
 */
public class LiveStatus {
    private int livestatus;

    public int getLivestatus() {
        return livestatus;
    }

    public void setLivestatus(int livestatus) {
        this.livestatus = livestatus;
    }
}
