package com.elnoren.reader.epub;

/**
 * The state of a {@link reader.epub.ui.Resource2}.
 */
public enum Status {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
