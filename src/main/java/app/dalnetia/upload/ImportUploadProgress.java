/*
 * Progress listener for ImportUploader uploads; onProgress ignores every report, so no progress is
 * shown.
 */
package app.dalnetia.upload;

public class ImportUploadProgress implements ProgressListener {
    public final ImportUploader importer;

    public ImportUploadProgress(ImportUploader importer) {
        this.importer = importer;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {

    }
}
