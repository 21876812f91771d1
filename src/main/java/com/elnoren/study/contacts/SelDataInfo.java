package com.elnoren.study.contacts;

import com.elnoren.mobile.notify.bean.SelReceiverInfo;

import java.util.ArrayList;

/** The picked receivers in the order they were picked, each with its type (a JSON array). */
public class SelDataInfo extends ArrayList<SelReceiverInfo> {

    public void addItem(SelReceiverInfo item) {
        add(item);
    }
}
