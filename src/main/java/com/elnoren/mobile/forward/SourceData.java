package com.elnoren.mobile.forward;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.model.Account;

/**
 * What is forwarded: its kind (37 = a resource folder), the resource and its owner.
 */
public class SourceData {
    private int sourceType;
    private Resource resource;
    private Account user;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public Account getUser() {
        return user;
    }

    public void setUser(Account user) {
        this.user = user;
    }
}
