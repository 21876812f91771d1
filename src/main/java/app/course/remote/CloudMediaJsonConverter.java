/*
 * Deserializes a response body straight into CloudMediaResponse with the shared Gson instance from
 * GsonHolder, without going through a repository parser. OkHttp's string() buffers the whole body
 * and can consume it only once.
 */
package app.course.remote;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class CloudMediaJsonConverter extends ResponseParser<CloudMediaResponse> {
    public final CourseRepository repository;

    public CloudMediaJsonConverter(CourseRepository repository) {
        this.repository = repository;
    }

    @Override
    public CloudMediaResponse parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return GsonHolder.get().fromJson(json, CloudMediaResponse.class);
    }
}
