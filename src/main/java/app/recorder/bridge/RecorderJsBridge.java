/*
 * Turns JSON or map payloads into Android actions. Recorder commands become explicit broadcasts to
 * ElnorenRecorderReceiver, note requests start WebPageActivity with a Base64-encoded note id in
 * the page address, and messages go to NoteRepository. Callers share one lazily created instance.
 * The action and note methods return silently on a null argument or when ClickUtils reports a fast
 * click, and the JSON methods print JSONException stack traces instead of throwing.
 */
package app.recorder.bridge;

import app.constants.AppConstants;
import app.note.callback.NoteRepository;
import app.listeners.ResultCallback;
import app.util.ClickUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderJsBridge implements JsBridge {

    public static RecorderJsBridge instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static RecorderJsBridge getInstance() {
        if (instance == null) {
            instance = new RecorderJsBridge();
        }
        return instance;
    }

    @Override
    public void handleRecorderAction(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) return;
        // Drops the request when ClickUtils reports a fast click, so one tap cannot send two
        // broadcasts.
        if (ClickUtils.isFastClick()) return;
        try {
            Intent intent = new Intent();
            // Missing keys become empty strings rather than exceptions.
            String classId = jsonObject.has("id") ? jsonObject.getString("id") : "";
            String personId = jsonObject.has("personId") ? jsonObject.getString("personId") : "";
            String userId = jsonObject.has("userId") ? jsonObject.getString("userId") : "";
            String personName = jsonObject.has("personName") ? jsonObject.getString("personName") : "";
            String action = jsonObject.has("action") ? jsonObject.getString("action") : "";
            // classId is attached for every action, including those that otherwise carry no
            // extras.
            intent.putExtra("classId", classId);
            if ("openGarvoTor".equals(action)) {
                // Opening the recorder needs all three identity fields; if any is empty, the user
                // sees a toast and nothing is saved or broadcast.
                if (TextUtils.isEmpty(personName) || TextUtils.isEmpty(personId) || TextUtils.isEmpty(userId)) {
                    Toast.makeText(context, "无法获取用户信息", Toast.LENGTH_SHORT).show();
                    return;
                }

                //saveUserInfo
                SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.UserPrefKeys.USERINFO_PREF_NAME,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(AppConstants.UserPrefKeys.LOGIN_USER_ID, userId);
                editor.putString(AppConstants.UserPrefKeys.LOGIN_USER_PERSONAL_NAME, personName);
                // commit writes synchronously, so the user id and name are stored before the
                // broadcast below goes out.
                editor.commit();

                intent.putExtra("personId", personId);
                // The receiver tells commands apart by action string; open and view also carry
                // personId, while stop and the float-view actions carry only classId.
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.open_recorder_activity");
            } else if ("stopVoiceRecorder".equals(action)) {
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.stop_recorder_service");
            } else if ("viewVoiceRecorder".equals(action)) {
                intent.putExtra("personId", personId);
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.view_recorder_service");
            } else if ("showFloatingView".equals(action)) {
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.show_float_view");
            } else if ("hideFloatingView".equals(action)) {
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.hide_float_view");
            }
            // An unknown or empty action still reaches this point and broadcasts an intent with no
            // component or action set, holding only classId.
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNoteFromMap(Context context, Map<String, Object> jsonDataMap) {
        if (context == null || jsonDataMap == null) return;
        if (ClickUtils.isFastClick()) return;
        // The casts expect String values: a non-String entry throws ClassCastException, and a
        // missing noteId throws when its bytes are taken, because this method catches nothing.
        String noteType = (String) jsonDataMap.get("noteType"); //笔记类型
        String noteId = (String) jsonDataMap.get("noteId"); //笔记ID
        String noteTitle = (String) jsonDataMap.get("title"); //笔记标题

        Intent intent = new Intent(context, WebPageActivity.class);
        // Type "2" selects the record-note viewer path; any other type, null included, uses the
        // plain note path. With Base64.DEFAULT the encoded id ends in a newline, so noteId "abc"
        // gives "YWJj\n" after "/viewnote/".
        if ("2".equals(noteType)) {
            String noteParm = Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT);
            intent.putExtra("url", AppConstants.HYSJ_BASE_URL + "/viewRecordNote/" + noteParm);
        } else {
            String noteParm = Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT);
            intent.putExtra("url", AppConstants.HYSJ_BASE_URL + "/viewnote/" + noteParm);
        }
        intent.putExtra("title", noteTitle);
        context.startActivity(intent);
    }


    @Override
    public void openNoteFromJson(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) return;
        if (ClickUtils.isFastClick()) return;
        try {
            // Reads the lowercase keys notetype and noteid, unlike openNoteFromMap; if any key is
            // missing, getString throws JSONException, which is caught below, so nothing opens.
            String noteType = jsonObject.getString("notetype"); //笔记类型
            String noteId = jsonObject.getString("noteid"); //笔记ID
            String noteTitle = jsonObject.getString("title"); //笔记标题

            Intent intent = new Intent(context, WebPageActivity.class);
            if ("2".equals(noteType)) {
                String noteParm = Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT);
                intent.putExtra("url", AppConstants.HYSJ_BASE_URL + "/viewRecordNote/" + noteParm);
            } else {
                String noteParm = Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT);
                intent.putExtra("url", AppConstants.HYSJ_BASE_URL + "/viewnote/" + noteParm);
            }
            intent.putExtra("title", noteTitle);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendMessage(Context context, String messageJsonStr) {
        if (context != null) {
            // Builds a new NoteRepository on each call and passes no callback; a null context
            // sends nothing.
            NoteRepository noteRepository = new NoteRepository(context);
            noteRepository.sendMessage(messageJsonStr, (ResultCallback) null);
        }
    }
}
