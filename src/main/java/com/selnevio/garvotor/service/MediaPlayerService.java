package com.selnevio.garvotor.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays a voice note's recording for the player screen that binds it: the platform's MediaPlayer.
 */
public class MediaPlayerService extends Service {
    private final PlayerBinder binder = new PlayerBinder();
    private final MediaPlayer player = new MediaPlayer();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public class PlayerBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    /** Named by the voice-player contracts (VoicePlayer, RecorderService2); no file names a value or a call of them. */
    public enum State {
    }

    public interface PlayerCallback {
    }
}
