/*
 * Prepares the recorder screen's note items, then either loads the note or starts a new recording
 * session. When a file in the temp directory named after the note id exists, the items are read
 * from the serialized VoiceNoteItem array it holds. Otherwise a title item and a divider carrying
 * the current duration text seed an empty note. With isSync set, the note is loaded through the
 * note model with a NoteLoadCallback. Without it, a NoteFileUrlCallback load is requested for ids
 * not starting with "voice_", and the recorder service is started and bound as a new recording.
 */
package app.garvotor.listener;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.RecorderService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.recorder.media.AudioStorage;

public class RecorderRestoreTask implements Runnable {
    public final GarvoTorActivity activity;
    /**
     * Chooses, at the end of run, between loading the note and starting a new recording.
     */
    public final boolean isSync;

    public RecorderRestoreTask(GarvoTorActivity activity, boolean isSync) {
        this.activity = activity;
        this.isSync = isSync;
    }

    @Override
    public void run() {
        String restoreFilePath = AudioStorage.getTempDir() + GarvoTorActivity.getNoteId(activity)
                + ".tmp";
        File restoreFile = new File(restoreFilePath);
        if (restoreFile.exists()) {
            Log.i("GarvoTorActivity", "restoreFile.exists");
            FileInputStream in = null;
            try {
                in = new FileInputStream(restoreFile);
                // 读取临时的Object对象
                ObjectInputStream objIn = new ObjectInputStream(in);
                // The cast expects exactly a VoiceNoteItem array; any other stored type raises
                // ClassCastException, which is caught below and leaves the current items
                // untouched.
                VoiceNoteItem[] items = (VoiceNoteItem[]) objIn.readObject();
                if (items != null) {
                    // Restored items replace the list rather than adding to it; Arrays.asList only
                    // wraps the array for addAll.
                    GarvoTorActivity.getNoteItems(activity).clear();
                    List<VoiceNoteItem> list = Arrays.asList(items);
                    GarvoTorActivity.getNoteItems(activity).addAll(list);
                    GarvoTorActivity.getNoteAdapter(activity).notifyDataSetChanged();
                }
                // objIn is closed only when reading succeeds; the finally block still closes the
                // underlying file stream on every path.
                objIn.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            VoiceNoteItem titleItem = new VoiceNoteItem();
            titleItem.setFileType(VoiceNoteItem.Type.TITLE);
            titleItem.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            GarvoTorActivity.getNoteItems(activity).add(titleItem);
            // 把录音分段加上
            GarvoTorActivity.addNoteItem(activity, VoiceNoteItem.Type.DIVIDER, null,
                    GarvoTorActivity.getDurationText(activity), true, GarvoTorActivity.getNoteItems(activity).size());
            GarvoTorActivity.initEmptyNote(activity);
        }
        if (isSync) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("noteId", GarvoTorActivity.getNoteId(activity));
            params.put("local", GarvoTorActivity.getLocalFlag(activity));
            GarvoTorActivity.getNoteModel(activity).loadNote(params, new NoteLoadCallback(this));
        } else {
            // Ids beginning with "voice_" skip the file URL load and go straight to the
            // new-recording service start.
            if (!GarvoTorActivity.getNoteId(activity).startsWith("voice_")) {
                Map<String, Object> paride = new HashMap<String, Object>();
                paride.put("noteId", GarvoTorActivity.getNoteId(activity));
                paride.put("local", GarvoTorActivity.getLocalFlag(activity));
                GarvoTorActivity.getNoteModel(activity).loadNote(paride, new NoteFileUrlCallback(this));
            }
            // 启动服务
            GarvoTorActivity.setNewRecording(activity, true);
            activity.serviceConnection = activity.new RecorderServiceConnection(true);
            activity.startService(new Intent(activity, RecorderService.class));
            activity.bindService(new Intent(activity, RecorderService.class), activity.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }
}
