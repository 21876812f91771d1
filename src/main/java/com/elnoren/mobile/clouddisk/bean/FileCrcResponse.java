package com.elnoren.mobile.clouddisk.bean;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * The storage server's answer to a CRC check: whether it already holds the file, and if so the
 * file.
 */
public class FileCrcResponse extends CloudBaseResponse {
    private boolean exist;
    private DalneTiaFile1 data;

    public boolean isExist() {
        return exist;
    }

    public DalneTiaFile1 getData() {
        return data;
    }
}
