/*
 * Holds a topic's latest reply. Its fields are filled through the setters or by parsing, and only
 * content has a getter.
 */
package com.elnoren.mobile.group;

/**
 * A topic's latest reply, as the topic lists show it.
 */
public class LastReply {
    private int uid;
    private String name;
    private String nick;
    private int replyId;
    private long time;
    private String content;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * This is null until setContent is called or the content is parsed in. The topic lists read
     * only this field.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
