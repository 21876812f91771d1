/*
 * Tied to a ClassPPTFragment, this parser deserializes the response body text with the shared Gson
 * instance into a CourseBaseResponse.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.io.IOException;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class ClassManageParser extends ResponseParser<CourseBaseResponse> {

    public final ClassPPTFragment owner;

    public ClassManageParser(ClassPPTFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody responseBody) throws IOException {
        // The body is read fully as text first, so the whole response is held in memory before
        // parsing starts.
        return GsonHolder
                .get()
                .fromJson(responseBody.string(), CourseBaseResponse.class);
    }
}
