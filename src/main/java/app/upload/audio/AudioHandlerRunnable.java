/*
 * Runnable that runs AudioHandler.recordLoop for a single handler, so the loop can be handed to an
 * executor or a thread.
 */
package app.upload.audio;

public class AudioHandlerRunnable implements Runnable {
    public final AudioHandler handler;

    public AudioHandlerRunnable(AudioHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AudioHandler.recordLoop(handler);
    }

}
