package com.elnoren.mobile.clouddisk.bean;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * The reply to creating or renaming a folder, with the folder as the server keeps it.
 */
public class CloudCreateFolderResponse extends CloudBaseResponse {
    private DalneTiaFile1 data;

    public DalneTiaFile1 getData() {
        return data;
    }
}
