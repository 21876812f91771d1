/*
 * Adds playback to the note manager: state and source, mute, enabled and visible flags, play and
 * seek, release and activity binding. Calls that reach the screen take the Activity or Context
 * through a WeakReference, which on its own does not keep it from being collected.
 */
package app.drawnote.presenter;

import android.app.Activity;
import android.content.Context;

import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.service.MediaPlayerService;

import java.lang.ref.WeakReference;

/**
 * 语音播放器
 */

public interface VoicePlayer extends VoiceNoteManager {
    MediaPlayerService.State getState();

    void setSource(WeakReference<Context> ref, String mediaId);

    String getCurrentPath();

    String getCurrentUrl();

    void setMuted(boolean muted);

    void setEnabled(boolean enabled);

    boolean isPlaying();

    boolean isPrepared();

    void play(WeakReference<Activity> ref, NoteInfo item, boolean enable);

    void setCurrentPosition(WeakReference<Activity> ref, int position);

    void setPlayState(int id, boolean enable);

    void setVisible(WeakReference<Activity> ref, boolean muted);

    void release(WeakReference<Activity> ref);

    /**
     * Takes a WeakReference, unlike VoiceNoteManager.attach, which takes the Activity itself.
     */
    void bindActivity(WeakReference<Activity> ref);
}
