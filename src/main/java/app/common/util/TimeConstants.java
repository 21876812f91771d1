/*
 * Holds the length of one day in milliseconds: 86,400,000.
 */
package app.common.util;

public final class TimeConstants {
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeConstants() {
    }
}
