/*
 * Acts as an ApiClient response parser that turns a body into one CourseBaseResponse using the
 * shared Gson from GsonHolder. The whole body is read as text before parsing, so the body is
 * consumed and cannot be read again.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

@NBSInstrumented
public class CourseBaseConverter extends ResponseParser<CourseBaseResponse> {

    public final CourseRepository repository;

    public CourseBaseConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody body) throws IOException {
        Gson GSON = GsonHolder.get();
        String string = body.string();
        return GSON.fromJson(string, CourseBaseResponse.class);
    }
}
