package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * A comment of a course's group: gid is the group, which is the bbsid of the course's class.
 */
public class CommentValudateBean implements Serializable {
    private String gid;
    private String id;
    private int status;

    public CommentValudateBean(String gid) {
        this.gid = gid;
    }

    /** A comment on the topic (id) of the group gid. */
    public CommentValudateBean(String gid, String id) {
        this.gid = gid;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getGid() {
        return gid;
    }
}
