package com.elnoren.mobile.clouddisk.bean;

/**
 * What a caller hands the cloud disk service to open the disk (the cloud disk part holds the
 * whole class; these are the members the mine tab sets).
 */
public class CloudParams {
    private int folderEnable;
    private int titleClickAble;
    private int cloudType;

    public int getFolderEnable() {
        return folderEnable;
    }

    public void setFolderEnable(int folderEnable) {
        this.folderEnable = folderEnable;
    }

    public int getTitleClickAble() {
        return titleClickAble;
    }

    public void setTitleClickAble(int titleClickAble) {
        this.titleClickAble = titleClickAble;
    }

    public int getCloudType() {
        return cloudType;
    }

    public void setCloudType(int cloudType) {
        this.cloudType = cloudType;
    }
}
