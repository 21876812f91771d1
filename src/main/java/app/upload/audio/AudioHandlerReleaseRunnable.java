/*
 * Runnable that calls AudioHandler.releaseRecorder with the owner of the given recorder callback,
 * so the call can be handed to an executor.
 */
package app.upload.audio;

public class AudioHandlerReleaseRunnable implements Runnable {
    public final AudioRecorderHandler task;

    public AudioHandlerReleaseRunnable(AudioRecorderHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        AudioHandler.releaseRecorder(task.owner);
    }
}
