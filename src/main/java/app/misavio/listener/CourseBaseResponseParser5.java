package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

@NBSInstrumented
public class CourseBaseResponseParser5 extends ResponseParser<CourseBaseResponse>
{
    public final ClassManageFragment owner;

    public CourseBaseResponseParser5(ClassManageFragment owner)
    {
        this.owner = owner;
    }

    /**
     * body.string() reads the whole body and consumes it, so it can be read only once. When the
     * converter is a Gson, the instrumented fromJson path maps it to CourseBaseResponse.
     */
    @Override
    public CourseBaseResponse parse(ResponseBody body) throws IOException
    {
        Gson gson = GsonHolder.get();
        String json = body.string();
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
