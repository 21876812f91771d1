/*
 * Parses server JSON replies into Result objects and model beans. parseResult is the base every
 * Result-returning method builds on: it keeps the raw text, maps the result flag to status 1 or 0,
 * picks the message and stores "data" as text. parseClazzList parses the raw text a second time to
 * turn "data" into class beans. The bean readers return null on empty or malformed text instead of
 * a Result. The methods from parseStatusData to the end are plain aliases of parseResult.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.course.bean.TeacherAssignClazz;
import com.elnoren.mobile.note.TListData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.base.api.model.FieldSelector;
import app.common.json.GsonHolder;
import app.common.util.StringUtils;

/**
 * Reads CourseRepository2's replies. The form and record replies share one layout:
 * {"result":1,"msg":"...","data":...}; a failure's text is "errorMsg", else "msg". The data is
 * kept as its JSON text.
 */
public class CourseResultClient {

    /**
     * Never returns null: an empty or malformed reply comes back as status 0 with only the raw
     * text set.
     */
    public Result parseResult(String json) {
        Result result = new Result();
        result.setRawData(json);
        result.setStatus(0);
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A numeric "result" is used as it is; when it is missing or not a number, the boolean
            // reading decides, so true counts as 1 and false or absent as 0.
            int status = jsonObject.optInt("result", jsonObject.optBoolean("result") ? 1 : 0);
            // Every value other than 1 is stored as 0, e.g. {"result":2} becomes a failure.
            result.setStatus(status == 1 ? 1 : 0);
            String errorMsg = jsonObject.optString("errorMsg");
            // errorMsg is used only on failure and only when non-empty. For example
            // {"result":0,"msg":"x","errorMsg":"y"} gives "y",
            // {"result":1,"msg":"x","errorMsg":"y"} gives "x", and a missing msg gives "".
            result.setMessage(status != 1 && !StringUtils.isEmpty(errorMsg) ? errorMsg : jsonObject.optString("msg"));
            if (jsonObject.has("data")) {
                // Data is kept as text: an object or array becomes its serialised JSON, a string
                // keeps its value, and a JSON null becomes the text "null".
                result.setData(jsonObject.opt("data").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for empty or malformed text; otherwise FieldSelector copies the Course fields
     * it knows from the parsed object.
     */
    public Course parseCourse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new FieldSelector<>(Course.class).select(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Knowledge parseKnowledge(FieldSelector selector, String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The caller's selector must produce a Knowledge, or the cast throws a
            // ClassCastException, which is not caught here.
            return (Knowledge) selector.select(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public TListData<ContactPersonInfo> parseContacts(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        // Only empty text gives null here; malformed text makes Gson throw, because no exception
        // is caught.
        return GsonHolder.get().fromJson(json, DataParser.type(TListData.class, ContactPersonInfo.class));
    }

    /** The classes under "data" (an array, or the "list" of an object). */
    public Result<List<TeacherAssignClazz>> parseClazzList(String json) {
        // parseResult supplies the status and message, but it keeps "data" only as text, so the
        // raw reply is parsed again to reach the value as JSON.
        Result result = parseResult(json);
        if (result.getStatus() == 1 && result.getData() != null) {
            try {
                Object data = new JSONObject(json).opt("data");
                // An object gives its "list" array. A missing list becomes the text "null", which
                // Gson reads as null data. A string or number under "data" fails the cast and goes
                // to the catch.
                JSONArray array = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : (JSONArray) data;
                result.setData(GsonHolder.get().fromJson(String.valueOf(array),
                        new TypeToken<List<TeacherAssignClazz>>() {
                        }.getType()));
            } catch (JSONException | ClassCastException e) {
                e.printStackTrace();
                // A wrongly shaped reply becomes a failure with no data; the message from
                // parseResult is kept.
                result.setStatus(0);
                result.setData(null);
            }
        }
        return result;
    }

    /**
     * This method and every one after it return exactly what parseResult gives, so they follow the
     * same status, message and data rules.
     */
    public Result parseStatusData(String json) {
        return parseResult(json);
    }

    public Result parseHead(String json) {
        return parseResult(json);
    }

    public Result parseItem(String json) {
        return parseResult(json);
    }

    public Result parseKey(String json) {
        return parseResult(json);
    }

    public Result parseFile(String json) {
        return parseResult(json);
    }

    public Result parseClass(String json) {
        return parseResult(json);
    }

    public Result parseGroupData(String json) {
        return parseResult(json);
    }
}
