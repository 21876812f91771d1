/*
 * Turns a response body into whether the user has an elective course, read from the
 * haveElectiveCourse field of a JSON object.
 */
package app.resource.ui;

import app.common.util.StringUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

import org.json.JSONException;

@NBSInstrumented
public class ElectiveCourseParser extends ResponseParser<Boolean> {

    public final CourseResourceManager owner;

    public ElectiveCourseParser(CourseResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public Boolean parse(ResponseBody body) throws IOException {
        try {
            String bodyText = body.string();
            // An empty body, malformed JSON or a missing field all end in false. An IOException
            // from reading the body reaches the caller.
            if (!StringUtils.isEmpty(bodyText)) {
                return NBSJSONObjectInstrumentation.init(bodyText).optBoolean("haveElectiveCourse");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
