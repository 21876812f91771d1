/*
 * Turns an HTTP response body into a CourseBaseResponse by reading the whole body as a string and
 * mapping it with the shared Gson instance.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;
import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;

public class ClassGroupListCallback extends ResponseParser<CourseBaseResponse> {
    public final ClassGroupListActivity activity;

    public ClassGroupListCallback(ClassGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody response) throws IOException {
        // Reading the body with string() consumes it, so it cannot be read again afterward.
        return GsonHolder.get().fromJson(response.string(), CourseBaseResponse.class);
    }
}
