package app.lib.core.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Paints the status bar; light asks for dark icons on it.
     */
    public static void setColor(Window window, int color, boolean light) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Paints the status bar darkened by the protection level (each level a fifth towards black).
     */
    public static void setColor(Window window, int level, int color, boolean light) {
        float keep = 1f - Math.min(Math.max(level, 0), 5) / 5f;
        int darkened = Color.argb(255, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep));
        setColor(window, darkened, light && level == 0);
    }
}
