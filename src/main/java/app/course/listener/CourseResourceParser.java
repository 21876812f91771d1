/*
 * Turns a response body into a CourseResourceDataListResponse using the shared Gson from
 * GsonHolder. The body is read fully into a string first, and an OkHttp body can be read only
 * once.
 */
package app.course.listener;

import app.protect.network.parser.ResponseParser;

import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;

/**
 * 课程资源列表解析器
 */
@NBSInstrumented
public class CourseResourceParser extends ResponseParser<CourseResourceDataListResponse> {
    public final TopicController host;

    public CourseResourceParser(TopicController host) {
        this.host = host;
    }

    @Override
    public CourseResourceDataListResponse parse(ResponseBody body) throws IOException {
        Gson gson = GsonHolder.get();
        String json = body.string();
        // Since gson is declared as Gson, the instanceof test holds for any non-null value, so
        // parsing goes through NBSGsonInstrumentation.fromJson.
        return !(gson instanceof Gson)
                ? gson.fromJson(json, CourseResourceDataListResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseResourceDataListResponse.class);
    }
}
