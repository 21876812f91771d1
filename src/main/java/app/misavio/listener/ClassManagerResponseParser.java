/*
 * Turns a network response body into a CourseBaseResponse for TeacherClassManagerActivity
 * requests. It reads the whole body as one string with OkHttp's ResponseBody.string(), then
 * deserializes that JSON with the shared Gson from GsonHolder through the NBS instrumentation
 * wrapper.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import okhttp3.ResponseBody;
import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

@NBSInstrumented
public class ClassManagerResponseParser extends ResponseParser<CourseBaseResponse> {

    public final TeacherClassManagerActivity activity;

    public ClassManagerResponseParser(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody body) throws IOException {
        Gson gson = GsonHolder.get();
        String json = body.string();
        // gson has the static type Gson, so this test is true for any non-null instance and
        // NBSGsonInstrumentation.fromJson is the branch that runs.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }

}
