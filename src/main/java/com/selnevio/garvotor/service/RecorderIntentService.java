package com.selnevio.garvotor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.NoteInfo;

import app.base.json.JsonUtils;
import app.note.callback.NoteRepository;

/**
 * Keeps a recording in its note on the device: its audio file among the note's recordings and,
 * as the note's content says, its file and length (seconds).
 */
public class RecorderIntentService extends IntentService {

    public RecorderIntentService() {
        super("RecorderIntentService");
    }

    public static void startSave(Context context, String noteId, String audioPath, long duration) {
        context.startService(new Intent(context, RecorderIntentService.class).putExtra("noteId", noteId)
                .putExtra("audioPath", audioPath).putExtra("duration", duration));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        NoteRepository repository = new NoteRepository(this);
        String noteId = intent.getStringExtra("noteId");
        NoteInfo info = repository.getNote(noteId);
        if (info == null) {
            return;
        }
        String path = intent.getStringExtra("audioPath");
        repository.updateRecordPath(noteId, path);
        JSONObject content = info.getContent() == null ? new JSONObject() : JsonUtils.parseObject(info.getContent());
        content.put("recordFileUrl", path);
        content.put("recordTime", intent.getLongExtra("duration", 0) / 1000);
        info.setContent(content.toJSONString());
        repository.updateNote(info);
    }
}
