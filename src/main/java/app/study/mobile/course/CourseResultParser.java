package app.study.mobile.course;

import com.fanzhou.loader.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a course server's answer ({"result":1,"msg":...}) kept raw in a Result into its status and
 * message; a done answer carries the value the request sent as its data.
 */
public class CourseResultParser {

    private static final CourseResultParser INSTANCE = new CourseResultParser();

    public static CourseResultParser getInstance() {
        return INSTANCE;
    }

    public void parseResult(Result result, Object data) {
        try {
            JSONObject json = new JSONObject(result.getRawData());
            result.setStatus(json.optInt("result"));
            result.setMessage(json.optString("msg"));
            if (result.getStatus() == 1) {
                result.setData(data);
            }
        } catch (JSONException e) {
            result.setStatus(0);
        }
    }
}
