/*
 * Main-thread follow-up to SingleFileProcessTask. When a note is active, it records the saved
 * image as an action, tells the recorder service the new action id, and starts uploading the file
 * under the field "image". It then reports the saved path to the callback.
 */
package app.recorder.note.task;

import android.util.Log;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

public class SingleFileUploadResultTask implements Runnable
    {
        public final int height;
        public final int width;
        public final String savedPath;
        public final SingleFileProcessTask parent;

        public SingleFileUploadResultTask(SingleFileProcessTask parent, int height, int width, String savedPath) {
            this.parent = parent;
            this.height = height;
            this.width = width;
            this.savedPath = savedPath;
        }

        @Override
        public void run() {
            // With no current note id, the action, service update and upload are all skipped, but
            // the callback below still receives the path.
            if (DrawNoteModelImpl.noteIdOf(parent.noteModel) != null) {
                // saveActionFor must precede the two reads of actionIdOf below, because they
                // expect the action id it leaves on the model.
                DrawNoteModelImpl.saveActionFor(parent.noteModel, this.height, this.width, this.savedPath, true);
                // The binder may not be connected yet. In that case the service is simply not told
                // about the action.
                if (parent.noteModel.recorderBinder != null) {
                    parent.noteModel.recorderBinder.getService().setCurrentActionId(DrawNoteModelImpl.actionIdOf(parent.noteModel));
                }
                // UploadCallback2 handles the outcome and stores either the download URL or this
                // local path under "image".
                DrawNoteModelImpl.uploadAudio(parent.noteModel, parent.context, DrawNoteModelImpl.noteIdOf(parent.noteModel), DrawNoteModelImpl.actionIdOf(parent.noteModel), this.savedPath, "image", "");
                Log.e("uploadSingleFile---", DrawNoteModelImpl.noteIdOf(parent.noteModel) + "----" + DrawNoteModelImpl.actionIdOf(parent.noteModel) + "---" + "savedFile---" + this.savedPath);
            }
            // Always called, with the local path, even if the upload has not finished or was never
            // started.
            parent.callback.onSuccess(savedPath);
        }
    }
