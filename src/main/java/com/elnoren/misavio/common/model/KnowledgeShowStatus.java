package com.elnoren.misavio.common.model;

/**
 * How a chapter shows to the user: open, locked (closed, timed, or behind unfinished tasks), or
 * out of reach for a visitor who may browse only the first chapters.
 */
public enum KnowledgeShowStatus {
    NORMAL, LOCK, CAN_NOT_LOOK
}
