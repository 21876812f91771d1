/*
 * Model operations for fetching level comments and saving or restoring the user's chosen template.
 */
package app.recorder.note.task;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface StatisticsController {
    void loadLevelComments(String rank, RecordCallbacks.ResultCallback callback);

    void saveTemplate(Context context, JSONObject jsonObject);

    JSONObject loadTemplate(Context context);
}
