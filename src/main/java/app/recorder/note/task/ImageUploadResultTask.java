/*
 * Runs on the main thread after ImageProcessTask has saved a bitmap. It records the image as a
 * note action, persists its path, and then creates the note.
 */
package app.recorder.note.task;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import app.note.callback.NoteRepository;

public class ImageUploadResultTask implements Runnable
    {
        public final int height;
        public final int width;
        public final String imagePath;
        public final ImageProcessTask imageTask;

        public ImageUploadResultTask(ImageProcessTask imageTask, int height, int width, String imagePath) {
            this.imageTask = imageTask;
            this.height = height;
            this.width = width;
            this.imagePath = imagePath;
        }

        @Override
        public void run() {
            // Without a current note id, nothing is recorded and createNote is not called, so the
            // callback gets no result.
            if (DrawNoteModelImpl.noteIdOf(imageTask.noteModel) != null) {
                // saveActionFor must run first: the action id read on the next line is the one
                // this call leaves on the model.
                DrawNoteModelImpl.saveActionFor(imageTask.noteModel, height, width, imagePath, true);
                // The path is stored under a key formed from the action id plus "_imagePath", for
                // example "ab12_imagePath" for action id "ab12".
                new NoteRepository(imageTask.activity).saveNoteField(DrawNoteModelImpl.noteIdOf(imageTask.noteModel), DrawNoteModelImpl.actionIdOf(imageTask.noteModel) + "_imagePath", imagePath, false, false, 0);
                imageTask.noteModel.createNote(imageTask.activity, imageTask.callback);
            }
        }
    }
