package app.core.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** Reads the dictation's words out of the speech SDK's JSON ({"ws":[{"cw":[{"w":"..."}]}]}). */
public class TextCleaner {

    /** The first candidate of each word slot, in order. */
    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        JSONArray slots = JSON.parseObject(json).getJSONArray("ws");
        for (int i = 0; slots != null && i < slots.size(); i++) {
            JSONArray candidates = slots.getJSONObject(i).getJSONArray("cw");
            if (candidates != null && !candidates.isEmpty()) {
                JSONObject word = candidates.getJSONObject(0);
                text.append(word.getString("w"));
            }
        }
        return text.toString();
    }
}
