/*
 * Turns a cached course-home JSON reply into a CourseQrCode. Empty text, a result other than 1, a
 * missing data object or unparsable JSON all give null.
 */
package app.study.mobile.common.cache;

import com.elnoren.mobile.resource.CourseQrCode;

import org.json.JSONObject;

import app.common.json.GsonHolder;
import app.common.util.StringUtils;

/**
 * Reads the course home's cached replies.
 */
public class CourseDataCache {

    /** The QR code under "data" of {"result":1,"data":{...}}; null otherwise. */
    public CourseQrCode parseQrCode(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject data = object.optJSONObject("data");
            // optInt returns 0 when result is absent, so such a reply counts as failed. data is
            // serialised again so Gson can map it onto CourseQrCode.
            return object.optInt("result") == 1 && data != null
                    ? GsonHolder.get().fromJson(data.toString(), CourseQrCode.class) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
