/*
 * Writes the note model's data units to a temporary file by Java serialization, so the in-progress
 * note can be restored later. The file is named after the current note id with a ".tmp" suffix in
 * the audio storage directory.
 */
package app.recorder.note.task;

import com.selnevio.garvotor.activity.model.DrawNoteModelImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import app.recorder.media.AudioStorage;

public class SaveNoteStateTask implements Runnable {
        public final DrawNoteModelImpl noteModel;

        public SaveNoteStateTask(DrawNoteModelImpl noteModel) {
            this.noteModel = noteModel;
        }

        @Override
        public void run() {
            // String concatenation turns a null note id into "null.tmp".
            String dataFilePath = AudioStorage.getStorageDir() + DrawNoteModelImpl.noteIdOf(this.noteModel) + ".tmp";
            File dataFile = new File(dataFilePath);
            // The old file is deleted first, so each save replaces the previous snapshot rather
            // than appending to it.
            if (dataFile.exists()) {
                dataFile.delete();
            }

            // try-with-resources closes both streams even when writing fails.
            try (FileOutputStream fileOutputStream = new FileOutputStream(dataFile);
                 ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream)) {
                // Every object reachable from the data units must be Serializable, or writeObject
                // throws NotSerializableException, which the IOException branch catches.
                objectOutputStream.writeObject(DrawNoteModelImpl.dataUnitsOf(this.noteModel));
                objectOutputStream.flush();
            } catch (FileNotFoundException e) {
                // Failures are only printed, so the caller is not told that the snapshot is
                // missing.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
