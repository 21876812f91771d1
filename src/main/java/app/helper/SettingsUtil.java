/*
 * Writes one boolean into the private "settings" preferences; apply saves it in the background
 * without blocking.
 */
package app.helper;

import android.content.Context;

public class SettingsUtil {

    public static void save(Context context, String key, boolean value) {
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
