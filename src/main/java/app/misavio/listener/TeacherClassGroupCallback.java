/*
 * Parses a class group response body into a CourseBaseResponse by reading it fully as a string and
 * mapping it with the shared Gson instance.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

public class TeacherClassGroupCallback extends ResponseParser<CourseBaseResponse> {
    public final TeacherClassGroupManagerActivity activity;

    public TeacherClassGroupCallback(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody response) throws IOException {
        // The body is consumed by string(), so it cannot be read again afterward.
        return GsonHolder.get().fromJson(response.string(), CourseBaseResponse.class);
    }
}
