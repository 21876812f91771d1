package com.elnoren.study.contacts;

public class ContactPersonInfo {
    private String puid;
    private String name;

    public String getPuid() {
        return puid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
