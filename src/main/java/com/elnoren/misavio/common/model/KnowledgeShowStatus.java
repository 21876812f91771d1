package com.elnoren.misavio.common.model;

/**
 * How a chapter shows to a student: open, locked, or not to be looked at.
 */
public enum KnowledgeShowStatus {
    OPEN, LOCK, CAN_NOT_LOOK
}
