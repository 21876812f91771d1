package app.base.util;

import android.content.Context;
import android.widget.Toast;

import com.elnoren.mobile.R;

/**
 * Shows a short text on screen (a Toast). The app calls it as ToastUtils, ToastHelper and ToastUtils.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        show(context, text, false);
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId), false);
        }
    }

    /** longDuration shows the text for the long Toast duration. */
    public static void show(Context context, CharSequence text, boolean longDuration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showNoNetwork(Context context) {
        show(context, R.string.util_no_network);
    }
}
