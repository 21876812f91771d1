package com.elnoren.mobile.note;

/**
 * A server reply whose data is one page of a list.
 */
public class TListData<T> {
}
