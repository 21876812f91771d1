package com.elnoren.mobile.clouddisk.bean;

/**
 * The reply to sharing folders.
 */
public class CloudFolderShareResponse extends CloudBaseResponse {
    private FolderShare data;

    public FolderShare getData() {
        return data;
    }
}
