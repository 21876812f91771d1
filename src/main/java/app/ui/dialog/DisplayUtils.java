/*
 * Static helpers that convert dp and sp to pixels with the display density, and that pull bright
 * color channels toward a new value while keeping alpha.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Color;

public class DisplayUtils {
    /**
     * dp转 px
     */
    public static float dpToPx(Context context, float dp)   {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The +0.5f rounds when the caller casts to int: for example, 10dp at density 2.625 gives
        // 26.75, which an int cast turns into 26, the rounded value of 26.25.
        return dp * scale + 0.5f;
    }


    /**
     * sp转 px
     */
    public static float spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    /**
     * Only channels above 127 change, each becoming 255 minus its distance from 255 times factor,
     * so a factor above 1 darkens; r=200 with factor 2 gives 255-110=145, while channels at or
     * below 127 are kept.
     */
    public static int darkenColor(int color, float factor) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        if (r > 127) {
            r = 255 - Math.round((255 - r) * factor);
        }
        if (g > 127) {
            g = 255 - Math.round((255 - g) * factor);
        }
        if (b > 127) {
            b = 255 - Math.round((255 - b) * factor);
        }
        r = Math.min(r, 255);
        g = Math.min(g, 255);
        b = Math.min(b, 255);
        return Color.argb(a, r, g, b);
    }
}
