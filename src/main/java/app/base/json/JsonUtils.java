/*
 * Static helpers over two JSON libraries: the parse and serialize calls go through fastjson, while
 * fromJson and getConverter use the single Gson instance that GsonHolder hands out.
 */
package app.base.json;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * JSON helpers: parseObject/parseArray/toJSON/toJSONString hand on to fastjson (callers read
 * fastjson's JSONObject), fromJson and getConverter to the app's Gson.
 */
public class JsonUtils {

    /**
     * Returns fastjson's JSONObject, not the org.json type that FieldSelector works with, so
     * callers use fastjson's getters on it.
     */
    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static Object toJSON(Object value) {
        return JSON.toJSON(value);
    }

    public static String toJSONString(Object value) {
        return JSON.toJSONString(value);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GsonHolder.get().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonHolder.get().fromJson(json, type);
    }

    public static Gson getConverter() {
        return GsonHolder.get();
    }

    /**
     * Whether text counts as blank is whatever StringUtils.isBlank decides.
     */
    public static boolean isBlank(String text) {
        return StringUtils.isBlank(text);
    }
}
