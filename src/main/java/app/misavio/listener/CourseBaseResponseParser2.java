/*
 * Turns an HTTP response body into a CourseBaseResponse by reading it whole as text and
 * deserializing it with the shared Gson instance, through an instrumentation wrapper around
 * fromJson.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;
import okhttp3.ResponseBody;

@NBSInstrumented
public class CourseBaseResponseParser2 extends ResponseParser<CourseBaseResponse> {

	private final TeacherClassManagerActivity activity;

	public CourseBaseResponseParser2(TeacherClassManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public CourseBaseResponse parse(ResponseBody responseValue) throws IOException {
		Gson jsonConverter = GsonHolder.get();
        // string() buffers the entire body and consumes it, so the same body cannot be read a
        // second time.
        String json = responseValue.string();
		return NBSGsonInstrumentation.fromJson(jsonConverter, json, CourseBaseResponse.class);
	}
}
