package app.course.remote;

import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.base.json.JsonUtils;

/**
 * Deserializes the body with JsonUtils directly. The repository field is not consulted, and there
 * is no empty-body check here.
 */
public class CloudMediaConverter extends ResponseParser<CloudMediaResponse> {
    public final MobileLearnRepository repository;

    public CloudMediaConverter(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public CloudMediaResponse parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return JsonUtils.fromJson(json, CloudMediaResponse.class);
    }
}
