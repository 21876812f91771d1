package com.elnoren.document;

/**
 * What the last update check found: the newest version, its download address and notes, and
 * whether the update is forced.
 */
public class Global {
    public static String verName = "";
    public static String downloadUrl = "";
    public static String updateInfo = "";
    public static boolean isForcedUpdate;
}
