/*
 * Declares four operations, each taking an Android Context: recorder actions from JSON, opening a
 * note from a map or JSON, and sending a message.
 */
package app.recorder.bridge;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface JsBridge {

    void handleRecorderAction(Context context, JSONObject jsonObject);

    void openNoteFromMap(Context context, Map<String, Object> jsonDataMap);

    void openNoteFromJson(Context context, JSONObject jsonObject);

    void sendMessage(Context context, String messageJsonStr);

}
