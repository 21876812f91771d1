package com.elnoren.reminder.bean;

/**
 * A reminder kept on the device: when it was made, when it reminds, and what it reminds of (the
 * JSON of the attachment it belongs to).
 */
public class RemindBean {
    private long id;
    private long creatTime;
    private long remindTime;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public long getRemindTime() {
        return remindTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
