package com.elnoren.mobile.misavio;

/**
 * A task of a class as the study service gives it (read whole by Gson).
 */
public class ClassTask {
}
