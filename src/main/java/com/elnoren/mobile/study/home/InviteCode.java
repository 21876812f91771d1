/*
 * Holds an invite code with its unit's wfwfid and name; only code has a setter, so the other two
 * stay 0 and null unless the fields are written directly.
 */
package com.elnoren.mobile.study.home;

/**
 * The unit that an invite code names.
 */
public class InviteCode {
    private String code;
    private long wfwfid;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getWfwfid() {
        return wfwfid;
    }

    public String getName() {
        return name;
    }
}
