/*
 * Turns a response body into a CourseBaseResponse using the shared Gson instance from GsonHolder,
 * routing the parse through the instrumentation agent's Gson wrapper, which takes the same
 * instance, text and target class as a plain fromJson.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser3 extends ResponseParser<CourseBaseResponse> {

    public final TeacherClassGroupManagerActivity activity;

    public CourseBaseResponseParser3(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody responseBody) throws IOException {
        Gson gson = GsonHolder.get();
        String json = responseBody.string();
        // Because gson is declared as Gson, the instanceof test is true for any non-null instance,
        // so the instrumented fromJson is the path taken.
        return !(gson instanceof Gson) ? gson.fromJson(json, CourseBaseResponse.class)
                : NBSGsonInstrumentation.fromJson(gson, json, CourseBaseResponse.class);
    }
}
