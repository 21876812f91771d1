package com.elnoren.mobile.dalnetia.bean;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;

/**
 * The reply to an upload into a cloud folder, with the stored file.
 */
public class CloudUploadResponse extends CloudBaseResponse {
    private DalneTiaFile1 data;

    public DalneTiaFile1 getData() {
        return data;
    }
}
