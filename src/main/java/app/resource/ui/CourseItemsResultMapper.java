/*
 * A response parser for course items: it reads the whole body as a string and maps it with
 * JsonUtils to a CourseBaseResponse.
 */
package app.resource.ui;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

import java.io.IOException;

import app.base.json.JsonUtils;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Reads the answer to a course's items as a course response.
 */
public class CourseItemsResultMapper extends ResponseParser<CourseBaseResponse> {
    public final CourseResourceManager manager;

    public CourseItemsResultMapper(CourseResourceManager manager) {
        this.manager = manager;
    }

    @Override
    public CourseBaseResponse parse(ResponseBody body) throws IOException {
        // An OkHttp body can be read only once. I/O errors pass up as IOException.
        return JsonUtils.fromJson(body.string(), CourseBaseResponse.class);
    }
}
