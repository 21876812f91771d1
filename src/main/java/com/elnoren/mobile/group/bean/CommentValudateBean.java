package com.elnoren.mobile.group.bean;

import java.io.Serializable;

/**
 * A comment of a course's group: gid is the group, which is the bbsid of the course's class.
 */
public class CommentValudateBean implements Serializable {
    private String gid;
    private String id;
    private String replyId;
    private String name;
    private String content;
    private int status;

    public CommentValudateBean(String gid) {
        this.gid = gid;
    }

    /** A comment on the topic (id) of the group gid. */
    public CommentValudateBean(String gid, String id) {
        this.gid = gid;
        this.id = id;
    }

    /** A reply (replyId) of the topic id by name; status: how many replies it has. */
    public CommentValudateBean(String gid, String id, String replyId, String name, String content, int status) {
        this(gid, id);
        this.replyId = replyId;
        this.name = name;
        this.content = content;
        this.status = status;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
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
