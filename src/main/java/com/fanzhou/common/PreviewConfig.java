package com.fanzhou.common;

import java.io.Serializable;

/**
 * How the picture viewer treats an image (each flag 1 = on): open the original at once, open the
 * editor at once, let the editor's menu decide the action (showOpt), offer "replace" in it, offer
 * editing, show the review mark, ask the server for the original's size.
 */
public class PreviewConfig implements Serializable {
    private int justShowOriginImg;
    private int immediatelyEdit;
    private int showOpt;
    private int replace;
    private int edit;
    private int showReview;
    private int getOriginSize;

    public int getJustShowOriginImg() {
        return justShowOriginImg;
    }

    public void setJustShowOriginImg(int justShowOriginImg) {
        this.justShowOriginImg = justShowOriginImg;
    }

    public int getImmediatelyEdit() {
        return immediatelyEdit;
    }

    public void setImmediatelyEdit(int immediatelyEdit) {
        this.immediatelyEdit = immediatelyEdit;
    }

    public int getShowOpt() {
        return showOpt;
    }

    public void setShowOpt(int showOpt) {
        this.showOpt = showOpt;
    }

    public int getReplace() {
        return replace;
    }

    public void setReplace(int replace) {
        this.replace = replace;
    }

    public int getEdit() {
        return edit;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public int getShowReview() {
        return showReview;
    }

    public void setShowReview(int showReview) {
        this.showReview = showReview;
    }

    public int getGetOriginSize() {
        return getOriginSize;
    }

    public void setGetOriginSize(int getOriginSize) {
        this.getOriginSize = getOriginSize;
    }
}
