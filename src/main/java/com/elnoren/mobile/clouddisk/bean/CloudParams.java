package com.elnoren.mobile.clouddisk.bean;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * What a caller hands the cloud disk service to open a folder, a file or the disk itself.
 */
public class CloudParams {
    private int from;
    private DalneTiaFile1 dalneTiaFile;
    private DalneTiaFile1 folder;
    private int folderEnable;
    private int titleClickAble;
    private int cloudType;
    private int forbidDownload;
    private int canStartClass;

    public int getFrom() {
        return from;
    }

    public DalneTiaFile1 getDalneTiaFile() {
        return dalneTiaFile;
    }

    public DalneTiaFile1 getFolder() {
        return folder;
    }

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

    public int getForbidDownload() {
        return forbidDownload;
    }

    public int getCanStartClass() {
        return canStartClass;
    }
}
