package app.base.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
