package com.elnoren.mobile.misavio;

/**
 * A course's PPT or PPT folder (type 4) on the class PPT screen.
 */
public class ClassPPT {
    private String id;
    private String name;
    private int type;
    private String url;
    private int topsign;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getTopsign() {
        return topsign;
    }

    public String getCreateTime() {
        return createTime;
    }
}
