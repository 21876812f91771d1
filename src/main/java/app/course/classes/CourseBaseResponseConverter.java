/*
 * Parses a response body into a CourseBaseResponse using the shared Gson from GsonHolder, reading
 * the whole body into a string first.
 */
package app.course.classes;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;
import com.google.gson.Gson;
import app.protect.network.parser.ResponseParser;

@NBSInstrumented
public class CourseBaseResponseConverter extends ResponseParser<CourseBaseResponse> {
    public final CourseRepository loader;

    public CourseBaseResponseConverter(CourseRepository loader) {
        super();
        this.loader = loader;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody value) throws IOException {
        // Parsing goes through NBSGsonInstrumentation.fromJson whenever the shared converter is a
        // Gson instance, passing the converter and the target class so the result is still a
        // CourseBaseResponse.
        Gson converter = GsonHolder.get();
        String json = value.string();
        // 经网络监测插桩解析
        return !(converter instanceof Gson) ? converter.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(converter, json, CourseBaseResponse.class);
    }
}
