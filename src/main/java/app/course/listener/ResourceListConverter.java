package app.course.listener;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

import com.elnoren.misavio.model.CourseResourceDataListResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import com.google.gson.Gson;
import okhttp3.ResponseBody;

@NBSInstrumented
public class ResourceListConverter extends ResponseParser<CourseResourceDataListResponse> {
    public final TopicController owner;
    public ResourceListConverter(TopicController dataRepos) {
        owner = dataRepos;
    }

    @Override
    public CourseResourceDataListResponse parse(ResponseBody body) throws IOException {
        // The body is read once into a string. A Gson converter is parsed through
        // NBSGsonInstrumentation.fromJson so the call is traced. Any other converter is called
        // directly through fromJson.
        Gson converter = GsonHolder.get();
        String response = body.string();
        return !(converter instanceof Gson)
                ? converter.fromJson(response, CourseResourceDataListResponse.class)
                : NBSGsonInstrumentation.fromJson(converter, response, CourseResourceDataListResponse.class);
    }
}
