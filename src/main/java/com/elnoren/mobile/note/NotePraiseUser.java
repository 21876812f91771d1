package com.elnoren.mobile.note;

/**
 * A user who praised a note or a notice.
 */
public class NotePraiseUser {
}
