/*
 * A mutable bean for one image. ContentItems fills imgUrl or localPath and position from a note's
 * HTML; the other fields keep their defaults (false, 0, null) until a setter runs.
 */
package com.elnoren.mobile.note;

/**
 * An image of a note: its code, server URL, local file and size. Minimal copy for ImageCache; the
 * notes part holds the whole bean.
 */
public class NoteImage {

    private boolean uploadOriginal;
    /**
     * Zero-based index among the note's images in document order, as ContentItems assigns it.
     */
    private int position;
    private String code;
    private String imgUrl;
    private String localPath;
    /**
     * Width and height stay 0 until set.
     */
    private int width;
    private int height;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isUploadOriginal() {
        return uploadOriginal;
    }

    public void setUploadOriginal(boolean uploadOriginal) {
        this.uploadOriginal = uploadOriginal;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
