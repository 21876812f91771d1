package com.elnoren.mobile.group;

/**
 * A reply to a topic, a notice or a note: its writer, text, time (ms) and pin order (0 unpinned).
 */
public class TopicReply {
    private String id;
    private String content;
    private String creater_id;
    private String createrPuid;
    private String creater_name;
    private long create_time;
    private int top;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreater_id() {
        return creater_id;
    }

    public String getCreaterPuid() {
        return createrPuid;
    }

    public String getCreater_name() {
        return creater_name;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getTop() {
        return top;
    }
}
