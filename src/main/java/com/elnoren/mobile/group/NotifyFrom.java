package com.elnoren.mobile.group;

/**
 * Where a change that is announced to the lists comes from.
 */
public enum NotifyFrom {
    TOPICBODY
}
