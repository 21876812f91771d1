/*
 * Immutable holder for one country's calling-code entry: the four strings are set once in the
 * constructor and only read afterwards. NationalCodeActivity builds each one from a "|"-separated
 * resource entry, in constructor order.
 */
package com.elnoren.mobile.study.account;

/**
 * A country's calling code as the country-code list shows it.
 */
public class NationalCode {
    private String name;
    private String en;
    private String initials;
    private String code;

    public NationalCode(String name, String en, String initials, String code) {
        this.name = name;
        this.en = en;
        this.initials = initials;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getEn() {
        return en;
    }

    public String getInitials() {
        return initials;
    }

    public String getCode() {
        return code;
    }
}
