package com.elnoren.mobile.player.course.model;

/**
 * Why a progress report is sent; its ordinal goes to the server as "isdrag", so the order is part
 * of the protocol.
 */
public enum CommiteProgressType {
    TYPE_PLAYING,
    TYPE_PAUSE
}
