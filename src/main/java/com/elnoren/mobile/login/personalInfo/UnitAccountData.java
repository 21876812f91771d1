package com.elnoren.mobile.login.personalInfo;

import java.util.List;

/**
 * The units of the user's account.
 */
public class UnitAccountData {
    private List<UnitItem> fids;

    public List<UnitItem> getFids() {
        return fids;
    }
}
