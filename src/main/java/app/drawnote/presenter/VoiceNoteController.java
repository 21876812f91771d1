/*
 * Declares a voice-note component's lifecycle: binding into a ViewGroup with a JSON config,
 * initialize and release. It also has setters for the note type and file path, and an intent
 * launcher that takes the activity through a WeakReference.
 */
package app.drawnote.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.lang.ref.WeakReference;

/**
 * 语音便签组件
 */

public interface VoiceNoteController {
    void bindView(Context context, ViewGroup viewGroup, JSONObject config);

    void initialize(Context context);

    void release();

    void setNoteType(VoiceNoteItem.Type noteType);

    void setFilePath(String filePath);

    void launchIntent(WeakReference<Activity> activity, Intent intent);
}
