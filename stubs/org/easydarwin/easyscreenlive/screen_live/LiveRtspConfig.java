package org.easydarwin.easyscreenlive.screen_live;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the EasyScreenLive SDK's push settings (not served): the fields the app sets.
 */
public class LiveRtspConfig {
    public int pushdev;
    public Intent capScreenIntent;
    public int capScreenCode;
    public boolean enableAudio;

    public void initLiveRtspConfig(Context context) {
        enableAudio = "1".equals(context.getSharedPreferences("easyscreenlive", Context.MODE_PRIVATE).getString("enable_audio", "0"));
    }
}
