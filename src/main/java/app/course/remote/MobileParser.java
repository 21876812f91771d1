/*
 * Builds a Result for each kind of MobileLearn reply. Bean replies go to MisavioResponseParser and
 * are wrapped so that status is 1 when a bean came back. Replies in the common layout go to
 * CourseResultClient. parseMessage reads its own {"status","msg"} form. parseResultFlags overrides
 * the wrapped status with the bean's own flag, and parseMissionList turns the stored data text
 * into task beans.
 */
package app.course.remote;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.MissionListData;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import app.core.course.config.api.FolderResult;
import app.common.json.GsonHolder;
import app.common.util.StringUtils;

/**
 * Reads MobileLearnRepository's replies as Result: the course parser's beans wrapped (status 1
 * when a bean came), and the common {"result","msg","data"} layout.
 */
public class MobileParser {
    /**
     * Bean replies and the pass-through readers use this parser; the common layout uses the client
     * below.
     */
    private final MisavioResponseParser parser = new MisavioResponseParser();
    private final CourseResultClient client = new CourseResultClient();

    public Result parseResult(String json) {
        return client.parseResult(json);
    }

    /** {"status":true|1,"msg":"..."}: the status flag and its message. */
    public Result parseMessage(String json) {
        // Unlike parseResult, this reads "status" instead of "result", ignores errorMsg and sets
        // no data.
        Result result = new Result();
        result.setRawData(json);
        result.setStatus(0);
        if (StringUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A boolean true, or a string that optBoolean converts to true, passes the first test;
            // the number 1 passes the second, e.g. {"status":1} and {"status":true} both give
            // status 1.
            boolean ok = jsonObject.optBoolean("status") || jsonObject.optInt("status") == 1;
            result.setStatus(ok ? 1 : 0);
            result.setMessage(jsonObject.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public Result parseClazz(String json) {
        return wrap(json, parser.parseClazz(json));
    }

    public Result parseCourse(String json) {
        return wrap(json, parser.parseCourse(json));
    }

    public Result parseHomeworkList(String json) {
        return wrap(json, parser.parseHomeworkList(json));
    }

    public Result parseResultFlags(String json) {
        // The bean's own status and msg replace what wrap set, so a bean whose flag is false gives
        // status 0 even though it exists.
        FolderResult flags = parser.parseResultFlags(json);
        Result result = wrap(json, flags);
        result.setStatus(flags.status ? 1 : 0);
        result.setMessage(flags.msg);
        return result;
    }

    /** The common layout, its "data" read as the list of tasks. */
    public Result parseMissionList(String json) {
        // parseResult stores data as text, which is why the cast to String below holds; a data
        // text of "null" makes Gson return null.
        Result result = client.parseResult(json);
        if (result.getStatus() == 1 && result.getData() != null) {
            result.setData(GsonHolder.get().fromJson((String) result.getData(),
                    DataParser.type(List.class, MissionListData.class)));
        }
        return result;
    }

    public Result parseStatus(String json) {
        // These return the parser's own Result as it is, with no wrapping.
        return parser.parseStatus(json);
    }

    public Result parseStudentDetails(String json) {
        return parser.parseStudentDetails(json);
    }

    public Result parseVideo(String json) {
        return parser.parseVideo(json);
    }

    public Result parseClassStudentList(String json) {
        return parser.parseClassStudentList(json);
    }

    /**
     * Status is 1 exactly when a bean came back; the message is left unset.
     */
    private static Result wrap(String json, Object data) {
        Result result = new Result();
        result.setRawData(json);
        result.setStatus(data != null ? 1 : 0);
        result.setData(data);
        return result;
    }
}
