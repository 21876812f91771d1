package org.easydarwin.easyscreenlive.config;

import android.content.Context;

/**
 * Stand-in for the EasyScreenLive SDK's settings (not served): keeps whether the push sends audio.
 */
public class Config {
    public static void saveEnableAudio(Context context, String enable) {
        context.getSharedPreferences("easyscreenlive", Context.MODE_PRIVATE).edit().putString("enable_audio", enable).apply();
    }
}
