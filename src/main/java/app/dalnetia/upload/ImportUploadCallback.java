package app.dalnetia.upload;

import app.common.util.StringUtils;

import android.arch.lifecycle.Observer;

/**
 * Sends a non-empty upload reply on to ImportUploader for parsing. An empty reply is not
 * forwarded.
 */
public class ImportUploadCallback implements j.d_2<String> {
    public final ImportUploader importer;
    public final Observer observer;

    public ImportUploadCallback(ImportUploader importer, Observer observer) {
        this.importer = importer;
        this.observer = observer;
    }

    @Override
    public void a(j.b_2<String> call, j.u_2<String> response) {
        if (!StringUtils.isEmpty(response.a())) {
            ImportUploader.dispatchUploadResult(importer, response, observer);
        }
    }

    @Override
    public void a(j.b_2<String> call, Throwable t) {
    }
}
