/*
 * RecordTask posts this to the panel's handler, so once recording starts the float view is
 * unpaused and starts timing, and the callback hears onRecordStart.
 */
package app.audio.ui;

public class RecordStartRunnable implements Runnable {
    public final RecordTask task;

    public RecordStartRunnable(RecordTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (AudioRecordManager.getFloatView() != null) {
            AudioRecordManager.getFloatView().setPause(false);
            AudioRecordManager.getFloatView().startTiming();
        }
        if (AudioRecordManager.getCallbackOf(task.panel) != null) {
            AudioRecordManager.getCallbackOf(task.panel).onRecordStart();
        }
    }
}
