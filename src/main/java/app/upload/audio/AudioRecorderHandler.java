/*
 * Receives the recorder's lifecycle events for one note and writes the owning AudioHandler's
 * shared fields directly: status, the recording flag and silentCount. Preparing starts the
 * recorder and the recording. Each audio buffer is copied out and written through the handler, and
 * null buffers count as silence. On completion it saves the record path, deletes the temporary
 * file, then acts on the status the owner was left in: stop finishes, cancel cancels and deletes
 * the note, pause pauses. After that the notification is refreshed. A recorder error shows a
 * permission toast and stops the owner.
 */
package app.upload.audio;

import app.recorder.util.Navigator;

import android.app.Service;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.service.RecorderService;

import app.recorder.core.log.file.impl.AppLogger;
import app.recorder.media.AudioRecorder;
import app.recorder.media.AudioStorage;

import java.io.File;
import java.nio.ByteBuffer;

public class AudioRecorderHandler implements AudioRecorder.AudioRecorderCallback {
    public final AudioHandler owner;
    /**
     * Saved on completion as the record path of owner.noteId, which may differ from this value.
     */
    public final String noteId;

    public AudioRecorderHandler(AudioHandler owner, String noteId) {
        this.owner = owner;
        this.noteId = noteId;
    }

    @Override
    public void onPrepared(AudioRecorder recorder) {
        //开始录制
        owner.status = RecorderService.Status.STATUS_READY;
        owner.recorder.start();
        AudioHandler.startRecording(owner);
        // The recording flag turns true only after both start calls have returned.
        owner.recording = true;
    }

    @Override
    public void onStart() {
        owner.status = RecorderService.Status.STATUS_START;
        // The owner's executor calls AudioHandler.releaseRecorder off this callback's thread.
        owner.executor.execute(new AudioHandlerReleaseRunnable(this));
    }

    @Override
    public void onAudioData(ByteBuffer byteBuffer) {
        if (byteBuffer != null) {
            // A real buffer resets the silence counter, so only consecutive null callbacks add up.
            owner.silentCount = 0;
            // Copies just the unread bytes between position and limit, e.g. position 0 and limit
            // 4096 give a 4096-byte array; get then moves the position to the limit.
            byte[] audioData = new byte[byteBuffer.limit() - byteBuffer.position()];
            byteBuffer.get(audioData);
            AudioHandler.writeAudio(owner, audioData);
        } else {
            owner.silentCount++;
        }
    }

    @Override
    public void onComplete(AudioRecorder recorder) {
        AppLogger.info("AudioHandlerImpl", "当前的录音结束", owner.noteId);

        owner.stopTimer();
        owner.recording = false;
        //设置录制文件
        owner.noteRepository.updateRecordPath(owner.noteId, noteId);
        //删除临时文件
        File file = new File(AudioStorage.getFilePath(owner.filePath));
        // The temporary file named by owner.filePath is deleted before the status check, whatever
        // the status is.
        if (file.exists()) {
            file.delete();
        }

        // Any status other than stop, cancel or pause, such as start or ready, skips every branch
        // and only refreshes the notification.
        RecorderService.Status status = owner.status;
        if (status == RecorderService.Status.STATUS_STOP) {
            AppLogger.info("AudioHandlerImpl", "当前的录音状态为stop", owner.noteId);
            owner.finishRecording();
        } else if (status == RecorderService.Status.STATUS_CANCEL) {
            AppLogger.info("AudioHandlerImpl", "当前的录音状态为cancel", owner.noteId);

            AudioHandler.cancelRecording(owner);
            //删除记录
            owner.noteRepository.deleteNote(owner.noteId);
        } else if (status == RecorderService.Status.STATUS_PAUSE) {
            AppLogger.info("AudioHandlerImpl", "当前的录音状态为pause", owner.noteId);

            owner.pauseRecording();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stopForeground(false) leaves the notification showing; both branches then make the
            // same navigateTo call.
            owner.service.stopForeground(false);
            //录制完成后通知
            Navigator.getInstance().navigateTo(owner.service, GarvoTorActivity.NOTIFICATION_ID);
        } else {
            Navigator.getInstance().navigateTo(owner.service, GarvoTorActivity.NOTIFICATION_ID);
        }

    }

    @Override
    public void onError(String message) {
        // Looper.prepare throws if this thread already has a looper, and it lets the toast be
        // shown from a thread that had none.
        Looper.prepare();
        Service service = owner.service;
        Toast.makeText(service, service.getString(R.string.check_recording_permission), Toast.LENGTH_SHORT).show();
        owner.stop();
        // Looper.loop blocks this thread until its looper quits.
        Looper.loop();
    }
}
