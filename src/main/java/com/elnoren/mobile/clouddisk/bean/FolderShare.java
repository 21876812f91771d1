package com.elnoren.mobile.clouddisk.bean;

import java.io.Serializable;

/**
 * The share a folder belongs to: its id, its owner's puid and its terms (rw).
 */
public class FolderShare implements Serializable {
    private String shareid;
    private String owner;
    private Rw rw;

    public String getShareid() {
        return shareid;
    }

    public String getOwner() {
        return owner;
    }

    public Rw getRw() {
        return rw;
    }

    /**
     * The terms of a share; an invite share has an invite code and a join page, and ends at
     * endTime (epoch milliseconds).
     */
    public static class Rw implements Serializable {
        private String shareid;
        private long endTime;
        private String inviteCode;
        private String joinpage;

        public String getShareid() {
            return shareid;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getJoinpage() {
            return joinpage;
        }
    }
}
