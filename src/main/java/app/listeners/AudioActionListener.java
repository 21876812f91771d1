/*
 * Callbacks for recording start and stop, a saved or failed recording, and playback of an audio
 * file from its start or from a given offset.
 */
package app.listeners;

public interface AudioActionListener {

    void onStart();

    void onStop();

    void onRecordSaved(String audioPath, String noteId);

    void onRecordFailed(String audioPath, String message);

    void onPlay(String audioPath);

    //播放音频文件的特定位置
    void onPlayAt(String audioPath, int startAt);
}
