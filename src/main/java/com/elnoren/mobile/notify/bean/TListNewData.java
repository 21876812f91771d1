package com.elnoren.mobile.notify.bean;

/**
 * A server reply whose data is one page of a list, paged by a cursor.
 */
public class TListNewData<T> {
}
