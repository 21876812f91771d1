package com.elnoren.mobile.group;

/**
 * The topic of a dynamic: id, uuid, title and its writer.
 */
public class Topic4Newest {
    private long id;
    private String uuid;
    private String title;
    private String createrId;
    private String createrName;

    public long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getCreaterId() {
        return createrId;
    }

    public String getCreaterName() {
        return createrName;
    }
}
