package com.elnoren.mobile.clouddisk.bean;

import java.util.List;

/**
 * The members of a share.
 */
public class SharePersonListResponse extends CloudBaseResponse {
    private List<SharePerson> data;

    public List<SharePerson> getData() {
        return data;
    }
}
