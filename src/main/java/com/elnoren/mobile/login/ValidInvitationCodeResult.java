package com.elnoren.mobile.login;

/**
 * What an invitation code leads to: the unit that issued it.
 */
public class ValidInvitationCodeResult {
    private String code;
    private String unitName;

    public String getCode() {
        return code;
    }

    public String getUnitName() {
        return unitName;
    }
}
