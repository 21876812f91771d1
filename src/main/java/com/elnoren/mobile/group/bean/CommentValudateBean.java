package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * A comment of a course's group: gid is the group, which is the bbsid of the course's class.
 */
public class CommentValudateBean implements Serializable {
    private String gid;

    public CommentValudateBean(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return gid;
    }
}
