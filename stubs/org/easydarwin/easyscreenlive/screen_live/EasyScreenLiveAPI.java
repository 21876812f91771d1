package org.easydarwin.easyscreenlive.screen_live;

import android.view.SurfaceView;

import java.net.InetAddress;

import org.greenrobot.eventbus.EventBus;

import app.classroom.screenshare.PushEvent;

/**
 * Stand-in for the EasyScreenLive SDK (native screen capture and RTSP push, not served): a plain
 * stand-in that keeps whether a push runs and with which settings, and reports a push as started,
 * as the SDK does once its RTSP server is up, with the device's address (here the loopback). It
 * captures and streams nothing.
 */
public class EasyScreenLiveAPI {
    private static LiveRtspConfig pushing;

    public static void startPush(LiveRtspConfig config, SurfaceView surfaceView) {
        pushing = config;
        EventBus.getDefault().post(new PushEvent(PushEvent.TYPE_START, InetAddress.getLoopbackAddress().getHostAddress(), null));
    }

    public static void stopPush() {
        pushing = null;
    }

    /** The settings of the running push, or null. */
    public static LiveRtspConfig getPushing() {
        return pushing;
    }
}
