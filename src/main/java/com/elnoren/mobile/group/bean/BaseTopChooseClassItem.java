package com.elnoren.mobile.group.bean;

/**
 * A class offered in the top class chooser; bName is the name the keyword filter matches.
 */
public class BaseTopChooseClassItem {
    private String bName;

    public BaseTopChooseClassItem(String bName) {
        this.bName = bName;
    }

    public String getbName() {
        return bName;
    }

    @Override
    public String toString() {
        return bName;
    }
}
