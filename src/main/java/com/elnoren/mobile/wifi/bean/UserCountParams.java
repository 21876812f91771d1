/*
 * Pairs a total with a list of per-user figures. The total is stored separately, and nothing keeps
 * it equal to the list's size.
 */
package com.elnoren.mobile.wifi.bean;

import java.util.List;

public class UserCountParams {
    private int total;
    private List<UserCountBean> userList;

    public UserCountParams() {
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserCountBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserCountBean> userList) {
        this.userList = userList;
    }
}
