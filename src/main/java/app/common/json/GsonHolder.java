package app.common.json;

import com.google.gson.Gson;

/**
 * The app's one Gson instance (also called as GsonProvider and GsonUtil).
 */
public class GsonHolder {

    private static final Gson GSON = new Gson();

    public static Gson get() {
        return GSON;
    }
}
