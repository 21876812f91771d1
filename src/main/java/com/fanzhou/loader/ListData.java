package com.fanzhou.loader;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded list of the contact picker: its entries (the targets whose members can be picked).
 */
public class ListData {

    private List<ContactPersonInfo> list = new ArrayList<>();

    public List<ContactPersonInfo> getList() {
        return list;
    }
}
