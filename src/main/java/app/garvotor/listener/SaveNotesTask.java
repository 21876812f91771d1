/*
 * Writes the recording screen's current note items to a temporary file named after the note id, as
 * one serialized VoiceNoteItem array, while holding the activity's save lock.
 */
package app.garvotor.listener;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import app.recorder.media.AudioStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SaveNotesTask implements Runnable {

    public final GarvoTorActivity activity;

    public SaveNotesTask(final GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The shared lock keeps two saves from writing the same file at the same time.
        synchronized (GarvoTorActivity.getSaveLock(activity)) {
            final String temp = AudioStorage.getTempDirectory() + GarvoTorActivity.getNoteId(activity) + ".tmp";
            final File file = new File(temp);
            // Any earlier file is removed so the new array replaces it.
            if (file.exists()) {
                file.delete();
            }
            VoiceNoteItem[] items = null;
            // 将当前条目序列化到临时文件
            try (FileOutputStream out = new FileOutputStream(file);
                 ObjectOutputStream oos = new ObjectOutputStream(out)) {
                // The array is sized to the list, so an empty list writes an empty array.
                items = new VoiceNoteItem[GarvoTorActivity.getNoteItems(activity).size()];
                GarvoTorActivity.getNoteItems(activity).toArray(items);
                oos.writeObject(items);
                oos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
