/*
 * Parses the reply to DalneTiaUploader's CRC check. requestCrc installs it on that request's
 * client, and it maps the body text to FileCrcResponse with Gson.
 */
package app.dalnetia.upload;

import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class CrcUploaderBodyParser extends ResponseParser<FileCrcResponse> {
    public final DalneTiaUploader uploader;

    public CrcUploaderBodyParser(DalneTiaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public FileCrcResponse parse(ResponseBody body) throws IOException {
        // Malformed JSON makes Gson throw JsonSyntaxException, which is unchecked, not the
        // declared IOException.
        return GsonHolder.get().fromJson(body.string(), FileCrcResponse.class);
    }
}
