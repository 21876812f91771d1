package com.elnoren.mobile.login.personalInfo;

/**
 * One unit the user belongs to, with the user's account name there.
 */
public class UnitItem {
    private String unitname;
    private String uname;

    public String getUnitname() {
        return unitname;
    }

    public String getUname() {
        return uname;
    }
}
