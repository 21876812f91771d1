/*
 * Holds one picked picture as a Serializable value: its local path, an optional server url,
 * whether it came from the server, whether the original is uploaded, its size and when it was
 * taken. It also holds what its slot shows and a thumbnail path. The class only stores these
 * values; it does no loading or checking of its own.
 */
package com.fanzhou.common;

import java.io.Serializable;

/**
 * A picture picked from the album, by its path.
 */
public class ImageItem implements Serializable {
    private boolean fromServer;
    private String imagePath;
    private String imgUrl;
    private boolean uploadOriginal;
    /**
     * No setter is shown for these, so they stay 0 unless set when an object is deserialized.
     */
    private int width;
    private int height;
    /** When the picture was taken or added, in ms. */
    private long tokenTime;

    /** What a picture slot holds: a picture, or the tile that adds one. */
    public enum SELECT_TYPE {
        SELECT_TYPE_IMAGE, SELECT_TYPE_ADD
    }

    /**
     * Kept as an int, not as a SELECT_TYPE value.
     */
    private int selectType;
    /**
     * Has a getter only, so it stays null unless set when an object is deserialized.
     */
    private String thumbnailPath;

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isUploadOriginal() {
        return uploadOriginal;
    }

    public void setUploadOriginal(boolean uploadOriginal) {
        this.uploadOriginal = uploadOriginal;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
    }
}
