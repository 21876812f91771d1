package org.easydarwin.easyscreenlive.screen_live;

import android.view.SurfaceView;

/**
 * Stand-in for the EasyScreenLive SDK (native screen capture and RTSP push, not served): a plain
 * stand-in that keeps whether a push runs and with which settings, and captures and streams
 * nothing.
 */
public class EasyScreenLiveAPI {
    private static LiveRtspConfig pushing;

    public static void startPush(LiveRtspConfig config, SurfaceView surfaceView) {
        pushing = config;
    }

    public static void stopPush() {
        pushing = null;
    }

    /** The settings of the running push, or null. */
    public static LiveRtspConfig getPushing() {
        return pushing;
    }
}
