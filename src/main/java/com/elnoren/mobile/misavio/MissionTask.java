package com.elnoren.mobile.misavio;

/**
 * A class task as the task service gives it (read whole by Gson).
 */
public class MissionTask {
}
