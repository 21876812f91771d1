/*
 * Counts each prepared player for the handler and adds its duration in milliseconds to the running
 * total. If a listener is set, it clears waiting, reports the new total both raw and formatted,
 * and signals ready once preparedCount reaches requiredCount.
 */
package app.upload.audio;

import app.core.util.TimeUtils;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioHandler handler;

    public PlayerPreparedListener(AudioHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        //累计已准备的音频数和总时长
        handler.preparedCount = handler.preparedCount + 1;
        handler.duration = handler.duration + mp.getDuration();
        if (handler.listener != null) {
            handler.waiting = false;
            handler.listener.onDurationChanged(handler.duration, TimeUtils.formatTime(handler.duration));
            // E.g. with requiredCount 3, the third prepared player fires onReady(true); without a
            // listener the counts still add up but nothing is reported.
            if (handler.preparedCount >= handler.requiredCount) {
                handler.listener.onReady(true);
            }
        }
    }
}
