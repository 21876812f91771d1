/*
 * Delayed task posted by FloatingScreenView that starts the live screen push: it builds a push
 * config from the screen capture permission result, saves the audio setting, and starts pushing
 * onto the view's surface.
 */
package app.classroom.screenshare;

import android.content.Intent;

import org.easydarwin.easyscreenlive.config.Config;
import org.easydarwin.easyscreenlive.screen_live.EasyScreenLiveAPI;
import org.easydarwin.easyscreenlive.screen_live.LiveRtspConfig;

public class PushStarter implements Runnable {
    public final FloatingScreenView view;
    public final Intent intent;
    public final int resultCode;

    public PushStarter(FloatingScreenView view, Intent intent, int resultCode) {
        this.view = view;
        this.intent = intent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        LiveRtspConfig config = new LiveRtspConfig();
        config.pushdev = 1;
        config.capScreenIntent = this.intent;
        config.capScreenCode = this.resultCode;
        // Reads the view's push parameters, so startPushDelayed must have stored them before this
        // runs.
        Config.saveEnableAudio(this.view.getContext(), "" + FloatingScreenView.getPushParams(this.view).getAudioType());
        config.initLiveRtspConfig(this.view.getContext());
        EasyScreenLiveAPI.startPush(config, FloatingScreenView.getSurfaceView(this.view));
    }
}
