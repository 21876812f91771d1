package com.elnoren.mobile.resource;

/**
 * A folder of resources.
 */
public class FolderInfo {
    private String folderName;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
