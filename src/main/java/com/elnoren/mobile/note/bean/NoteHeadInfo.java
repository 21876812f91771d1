/*
 * Collects the head of one note page in fields that are only written: each setter stores its value
 * as given and nothing here reads it back. The values leave the object only through a reader of
 * the fields themselves, such as the JSON the page gets.
 */
package com.elnoren.mobile.note.bean;

/**
 * The head of a note page (creator, time, counts, folder, and which of edit, delete and readers
 * the page offers: 0 offers one), handed to the page as JSON.
 */
public class NoteHeadInfo {
    private String puid;
    private String content;
    private String createName;
    /**
     * Time and read count are kept as ready text, while replyCount below is a number.
     */
    private String createTime;
    private String readCount;
    private String updateText;
    private String logo;
    private int replyCount;
    private String folderName;
    /**
     * The three offer flags are ints, not booleans, so any value set passes through unchanged.
     */
    private int hasEdit;
    private int hasReader;
    private int hasDelete;
    private int openedState;

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setHasEdit(int hasEdit) {
        this.hasEdit = hasEdit;
    }

    public void setHasReader(int hasReader) {
        this.hasReader = hasReader;
    }

    public void setHasDelete(int hasDelete) {
        this.hasDelete = hasDelete;
    }

    public void setOpenedState(int openedState) {
        this.openedState = openedState;
    }
}
