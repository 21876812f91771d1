/*
 * Declares a note manager's lifecycle and actions: initialize and clear, attaching and detaching
 * views, attaching and unbinding an activity, and reading note items by index or as lists of items
 * or maps. It also covers starting and stopping recording, saving, deleting and sharing audio, and
 * starting intents with or without a request code.
 */
package app.drawnote.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import app.recorder.ShareContent;

/**
 * 笔记管理器
 */

public interface VoiceNoteManager {
    void initialize(Context context);

    void clear();

    void handleIntent(Context context, Intent intent);

    void attachView(View view);

    void detachView(View view);

    VoiceNoteItem getNoteItem(int index);

    /**
     * Values are stored under string keys: putList takes a JSON array and putValue a string.
     */
    void putList(String key, JSONArray value);

    void putValue(String key, String value);

    int getRecordCount();

    void setFilePath(Context context, String filePath);

    void updateNote(Context context, String cover, Boolean remark, String fileUri);

    void share(Activity activity, ShareContent shareContent);

    /**
     * Eight of the ten parameters are strings, so callers must keep them in order; the SHARE_MEDIA
     * value selects the target platform.
     */
    void shareToPlatform(Activity activity, String id, String tag, String number, String filePath, String audioUrl, SHARE_MEDIA platform, String mediaUrl, String title, String credential);

    void saveAudio(Context context, String id, String tag);

    void deleteAudio(Context context, String id, String tag);

    void setDuration(long duration);

    void startRecording(Activity activity);

    void stopRecording();

    void openList(Activity activity);

    void attach(Activity activity);

    void unbind(Activity activity);

    void launchIntent(Activity activity, Intent intent);

    void launchIntentForResult(Activity activity, Intent intent, int requestCode);

    List<VoiceNoteItem> getNoteItems();

    List<Map<String, Object>> getNoteMaps();
}
