/*
 * Holds one collected topic's fields; setters fill them, and only the title is read back here.
 */
package com.elnoren.mobile.resource;

import java.util.List;

/**
 * A topic kept among the user's collected resources (the content of a resource of category
 * 100000020).
 */
public class ResTopic {
    private String id;
    private String circleId;
    private String bbsid;
    private String circleName;
    private String title;
    private List<String> imgs;
    private String shareUrl;
    private String createrId;
    private String createrName;

    public void setId(String id) {
        this.id = id;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setBbsid(String bbsid) {
        this.bbsid = bbsid;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    /**
     * The one getter, so the title is the only value other code can read from an instance.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The caller's list itself is kept, not a copy, so later changes to that list show through.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }
}
