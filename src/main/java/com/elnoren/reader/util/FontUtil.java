package com.elnoren.reader.util;

/** Text zoom, in percent, and the reader's text size levels. */
public final class FontUtil {

    public static final int[] ZOOMS = {80, 90, 100, 115, 130, 150, 175};

    private FontUtil() {
    }

    /** The level whose zoom is nearest to the given one. */
    public static int toZoomLevel(int textZoom) {
        int level = 0;
        for (int i = 1; i < ZOOMS.length; i++) {
            if (Math.abs(ZOOMS[i] - textZoom) < Math.abs(ZOOMS[level] - textZoom)) {
                level = i;
            }
        }
        return level;
    }
}
