/*
 * Holds a notice's id, creator fields, title, id code, logo, insert time and source type as
 * private fields. Every field has a setter, but only the title has a getter.
 */
package com.elnoren.mobile.resource;

/**
 * A notice kept as a resource (collected): its JSON is the resource's content.
 */
public class ResNotice {
    private int id;
    private String createrId;
    private String createrName;
    private String createrPuid;
    private String title;
    private String idCode;
    private String logo;
    private long insertTime;
    /**
     * Stays 0 unless setSourceType is called; the class puts no range on it.
     */
    private int sourceType;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreaterPuid(String createrPuid) {
        this.createrPuid = createrPuid;
    }

    /**
     * The only value this class lets other code read back.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
