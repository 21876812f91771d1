/*
 * Turns the body of a cloud upload reply into a CloudUploadResponse by reading it as text and
 * mapping it with the shared Gson instance.
 */
package app.dalnetia.upload;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class CloudUploadBodyParser extends ResponseParser<CloudUploadResponse> {
    public final ImportUploader importer;

    public CloudUploadBodyParser(ImportUploader importer) {
        this.importer = importer;
    }

    @Override
    public CloudUploadResponse parse(ResponseBody body) throws IOException {
        // string() reads the whole body into memory and consumes it, so it can be read only once.
        return GsonHolder.get().fromJson(body.string(), CloudUploadResponse.class);
    }
}
