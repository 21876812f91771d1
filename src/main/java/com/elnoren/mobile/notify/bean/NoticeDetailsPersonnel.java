package com.elnoren.mobile.notify.bean;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

/**
 * The receivers and settings a sent notice is forwarded or edited with: groups, departments and
 * classes (datas), persons (users) and the copy list (tocc).
 */
public class NoticeDetailsPersonnel {
    private List<NoticePersonnelInfo> datas;
    private List<ContactPersonInfo> users;
    private List<NoticePersonnelInfo> tocc;

    public List<NoticePersonnelInfo> getDatas() {
        return datas;
    }

    public List<ContactPersonInfo> getUsers() {
        return users;
    }

    public List<NoticePersonnelInfo> getTocc() {
        return tocc;
    }
}
