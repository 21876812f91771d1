/*
 * Runnable posted to the main thread when SingleFileProcessTask could not save its bitmap. It
 * reports the fixed message "failed" to that task's callback.
 */
package app.recorder.note.task;

public class SingleFileUploadFailTask implements Runnable
    {
        public final SingleFileProcessTask parent;

        public SingleFileUploadFailTask(SingleFileProcessTask parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            parent.callback.onError("failed");
        }
    }
