/*
 * Parses an HTTP response body into a CourseBaseResponse by reading the whole body as a string and
 * mapping it from JSON.
 */
package app.resource.ui;

import app.protect.network.parser.ResponseParser;
import app.base.json.JsonUtils;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CourseBaseResponseParser extends ResponseParser<CourseBaseResponse> {

    public final CourseResourceManager owner;

    public CourseBaseResponseParser(CourseResourceManager owner) {
        this.owner = owner;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody responseBody) throws IOException {
        // string() reads the entire body into memory, and its IOException goes to the caller.
        return JsonUtils.fromJson(responseBody.string(), CourseBaseResponse.class);
    }

}
