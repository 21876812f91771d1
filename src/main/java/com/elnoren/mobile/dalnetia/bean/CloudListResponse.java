package com.elnoren.mobile.dalnetia.bean;

import com.elnoren.mobile.clouddisk.bean.CloudBaseResponse;
import com.elnoren.mobile.clouddisk.bean.FolderShare;

import java.util.List;

/**
 * One page of a folder listing, with the listed folder's resid (curDir) and its share.
 */
public class CloudListResponse extends CloudBaseResponse {
    private List<DalneTiaFile1> data;
    private String curDir;
    private FolderShare shareInfo;

    public List<DalneTiaFile1> getData() {
        return data;
    }

    public String getCurDir() {
        return curDir;
    }

    public FolderShare getShareInfo() {
        return shareInfo;
    }
}
