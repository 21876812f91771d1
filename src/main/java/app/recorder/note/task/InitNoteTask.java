/*
 * Prepares the note model before recording. It assigns a fresh action id, tells the recorder
 * service which note is current, stamps the record time, and then signals the callback with a null
 * result.
 */
package app.recorder.note.task;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class InitNoteTask implements Runnable {
        public final DrawNoteModelImpl noteModel;
        public final RecordCallbacks.ResultCallback callback;

        public InitNoteTask(DrawNoteModelImpl noteModel, RecordCallbacks.ResultCallback callback) {
            this.noteModel = noteModel;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A random UUID with its dashes removed is 32 hexadecimal characters.
            DrawNoteModelImpl.setActionId(noteModel, UUID.randomUUID().toString().replaceAll("-", ""));
            // Requires recorderBinder to be non-null, unlike SingleFileUploadResultTask, which
            // checks it first.
            noteModel.recorderBinder.getService().setCurrentNoteId(DrawNoteModelImpl.noteIdOf(noteModel));
            // The yyyyMMddHHmmss pattern gives a 14-digit local timestamp with no separators.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            DrawNoteModelImpl.setRecordTime(noteModel, format.format(curDate));
            // onSuccess runs on whatever thread runs this task, with null as the result.
            this.callback.onSuccess(null);
        }
    }
