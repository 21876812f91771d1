/*
 * Turns a raw reply body into a CloudMediaResponse with the shared Gson instance.
 */
package app.course.classes;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import java.io.IOException;

import app.common.json.GsonHolder;
import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

/**
 * Reads a cloud file's media addresses.
 */
public class CloudMediaConverter extends ResponseParser<CloudMediaResponse> {
    public final CourseRepository loader;

    public CloudMediaConverter(CourseRepository loader) {
        this.loader = loader;
    }

    @Override
    public CloudMediaResponse parse(ResponseBody value) throws IOException {
        // string() reads and consumes the whole body, so it can be read only this once.
        return GsonHolder.get().fromJson(value.string(), CloudMediaResponse.class);
    }
}
