/*
 * Reads the body of a CRC check reply as text and maps it to FileCrcResponse with the shared Gson
 * instance, for requests built with an ImportUploader.
 */
package app.dalnetia.upload;

import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;
import app.common.json.GsonHolder;

public class ImportCrcBodyParser extends ResponseParser<FileCrcResponse> {
    public final ImportUploader importer;

    public ImportCrcBodyParser(ImportUploader importer) {
        this.importer = importer;
    }

    @Override
    public FileCrcResponse parse(ResponseBody body) throws IOException {
        // string() consumes the body, so it can be read only once per reply.
        return GsonHolder.get().fromJson(body.string(), FileCrcResponse.class);
    }
}
