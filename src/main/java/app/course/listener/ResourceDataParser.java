/*
 * Turns a course resource HTTP response body into a CourseResourceDataListResponse using the
 * shared Gson instance from GsonHolder.
 */
package app.course.listener;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

@NBSInstrumented
public class ResourceDataParser extends ResponseParser<CourseResourceDataListResponse> {
    public final ResourceLoader owner;

    public ResourceDataParser(ResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public CourseResourceDataListResponse parse(ResponseBody responseBody) throws IOException {
        Gson gson = GsonHolder.get();
        // string() reads the whole body into memory and can be consumed only once, so the body is
        // not usable again after parsing.
        String json = responseBody.string();
        // For any non-null Gson the instanceof test is true, so the instrumented fromJson path is
        // the one taken.
        return !(gson instanceof Gson)
                ? gson.fromJson(json, CourseResourceDataListResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseResourceDataListResponse.class);
    }
}
