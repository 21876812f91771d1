package com.elnoren.mobile.misavio;

/**
 * A row of a task list reply, handed on whole.
 */
public class HomeworkInfo {
}
