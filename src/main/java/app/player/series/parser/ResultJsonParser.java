package app.player.series.parser;

import com.fanzhou.loader.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a {"result": 1, "msg": ..., "url": ...} reply: status from "result", the message from
 * "msg" and the file URL as data.
 */
public class ResultJsonParser {

    public static Result parse(String json) {
        Result result = new Result();
        try {
            JSONObject object = new JSONObject(json);
            result.setStatus(object.optInt("result"));
            result.setMessage(object.optString("msg"));
            result.setData(object.optString("url"));
        } catch (JSONException e) {
            result.setStatus(0);
        }
        result.setRawData(json);
        return result;
    }
}
