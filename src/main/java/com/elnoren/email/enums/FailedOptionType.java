package com.elnoren.email.enums;

/** The server steps that can fail and be queued. */
public enum FailedOptionType {
    READ(1), DELETE(2);

    private final int type;

    FailedOptionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
