package com.fanzhou.loader;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a Result from its raw body, a reply of the form
 * {"result":1,"msg":"...","errorMsg":"...","data":...}: the status is "result", the message is
 * "msg" on success and "errorMsg" otherwise.
 */
public class DataParser {

    private static final Gson GSON = new Gson();

    public static void parseResultStatus(Context context, Result result) {
        try {
            readStatus(result);
        } catch (JSONException e) {
            processError(context, result, e, null);
        }
    }

    /**
     * On success the reply's "data" object becomes the result's data, as an instance of clazz.
     */
    public static void parseObject(Context context, Result result, Class<?> clazz) {
        try {
            JSONObject json = readStatus(result);
            if (result.getStatus() == 1) {
                JSONObject data = json.optJSONObject("data");
                result.setData(data == null ? null : GSON.fromJson(data.toString(), clazz));
            }
        } catch (Exception e) {
            processError(context, result, e, null);
        }
    }

    /**
     * On success the reply's "data" array becomes the result's data, a List of clazz.
     */
    public static void parseList(Context context, Result result, Class<?> clazz) {
        try {
            JSONObject json = readStatus(result);
            if (result.getStatus() == 1) {
                List<Object> list = new ArrayList<>();
                JSONArray data = json.optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    list.add(GSON.fromJson(data.get(i).toString(), clazz));
                }
                result.setData(list);
            }
        } catch (Exception e) {
            processError(context, result, e, null);
        }
    }

    /**
     * Marks the result failed, with message, or else the exception's own message.
     */
    public static void processError(Context context, Result result, Exception e, String message) {
        result.setStatus(0);
        result.setMessage(message != null ? message : e != null ? e.getMessage() : null);
    }

    /**
     * The type raw&lt;args&gt;, for Gson.
     */
    public static ParameterizedType type(Class<?> raw, Class<?>... args) {
        return (ParameterizedType) TypeToken.getParameterized(raw, args).getType();
    }

    private static JSONObject readStatus(Result result) throws JSONException {
        JSONObject json = new JSONObject(result.getRawData());
        int status = json.optInt("result");
        result.setStatus(status);
        result.setMessage(json.optString(status == 1 ? "msg" : "errorMsg"));
        return json;
    }
}
