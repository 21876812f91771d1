package com.elnoren.libhtmleditor.bean;

/**
 * The editor data of a class task, as the task service gives it (read whole by Gson).
 */
public class EditorDataInfoList {
}
