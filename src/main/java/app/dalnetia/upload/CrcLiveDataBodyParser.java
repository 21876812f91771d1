/*
 * Maps the body of a CRC check reply for LifecycleImageUploader from text to FileCrcResponse with
 * the shared Gson instance.
 */
package app.dalnetia.upload;

import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class CrcLiveDataBodyParser extends ResponseParser<FileCrcResponse> {
    public final LifecycleImageUploader uploader;

    public CrcLiveDataBodyParser(LifecycleImageUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public FileCrcResponse parse(ResponseBody body) throws IOException {
        // The body is read fully as a string first; Gson returns null for an empty string, so an
        // empty body yields a null response.
        return GsonHolder.get().fromJson(body.string(), FileCrcResponse.class);
    }
}
