package com.elnoren.mobile.notify.bean;

/**
 * The receivers and settings a sent notice is forwarded or edited with.
 */
public class NoticeDetailsPersonnel {
}
