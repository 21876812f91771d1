/*
 * Holds the application id as a compile-time constant for other code.
 */
package com.elnoren.mobile;

/**
 * The build's identity.
 */
public final class StudyBuildConfig {
    public static final String APPLICATION_ID = "com.elnoren.mobile";
}
