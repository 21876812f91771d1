/*
 * Reads the whole response body as text and maps it from JSON to a CourseWeightResponse using the
 * shared Gson from GsonHolder. Nothing else is done to the data.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.model.CourseWeightResponse;
import com.elnoren.mobile.misavio.ui.CourseWeightActivity;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class CourseWeightParser extends ResponseParser<CourseWeightResponse> {

    public final CourseWeightActivity activity;

    public CourseWeightParser(CourseWeightActivity activity) {
        this.activity = activity;
    }

    @Override
    public CourseWeightResponse parse(ResponseBody response) throws IOException {
        // string() reads and closes the body, so it can be called only once per response.
        String rawData = response.string();
        Gson converter = GsonHolder.get();
        return converter.fromJson(rawData, CourseWeightResponse.class);
    }
}
