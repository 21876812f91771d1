package app.course.helper;

import android.content.Context;

import org.json.JSONObject;

import app.base.util.ToastUtils;

/**
 * Shows what a course request that failed answered.
 */
public class ResourceShareHelper {

    public static void share(Context context, JSONObject result, boolean flag) {
        if (result != null) {
            ToastUtils.show(context, result.optString("errorMsg"));
        }
    }
}
