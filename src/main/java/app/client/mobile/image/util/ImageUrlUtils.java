package app.client.mobile.image.util;

import android.content.Context;

import app.common.util.DensityUtils;

/**
 * Sizes the image server's photo addresses for the screen.
 */
public class ImageUrlUtils {

    /** The photo at 80 dp square, the size the avatars show at. */
    public static String getPhotoUrl(Context context, String url) {
        int size = DensityUtils.dp2px(context, 80.0F);
        return url + (url.contains("?") ? "&" : "?") + "w=" + size + "&h=" + size;
    }
}
