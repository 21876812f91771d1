package com.elnoren.mobile.forward;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.model.Account;

/**
 * What is forwarded to a chat: its type (38 a cloud folder), the item and who sends it.
 */
public class SourceData {
    private int sourceType;
    private DalneTiaFile1 dalneTiaFile;
    private Account user;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public DalneTiaFile1 getDalneTiaFile() {
        return dalneTiaFile;
    }

    public void setDalneTiaFile(DalneTiaFile1 dalneTiaFile) {
        this.dalneTiaFile = dalneTiaFile;
    }

    public Account getUser() {
        return user;
    }

    public void setUser(Account user) {
        this.user = user;
    }
}
