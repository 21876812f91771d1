/*
 * ResponseParser that turns a network response body into a CourseBaseResponse with the shared Gson
 * from GsonHolder. It is built with the owning ClassManageFragment.
 */
package app.misavio.listener;

import app.misavio.mobile.course.listener.ClassManageFragment;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;

import com.google.gson.Gson;
import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

@NBSInstrumented
public class CourseBaseResponseParser4 extends ResponseParser<CourseBaseResponse> {

    public final ClassManageFragment owner;

    public CourseBaseResponseParser4(ClassManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody body) throws IOException {
        Gson gson = GsonHolder.get();
        // string() reads the whole body into memory and can be consumed only once per response, so
        // the text is kept for the single conversion.
        String json = body.string();
        // When gson is a Gson instance, the conversion goes through
        // NBSGsonInstrumentation.fromJson with the same text and target class.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
