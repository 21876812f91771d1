package app.dalnetia.upload;

import app.base.feature.dalnetia.FolderAdapterHelper;
import app.common.util.StringUtils;

/**
 * Receives the raw upload reply string and sends it on for JSON parsing only when it is non-empty.
 */
public class UploadResultCallback implements j.d_2<String> {
    public final DalneTiaUploader uploader;
    public final FolderAdapterHelper callback;

    public UploadResultCallback(DalneTiaUploader uploader, FolderAdapterHelper callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void a(j.b_2<String> call, j.u_2<String> response) {
        if (!StringUtils.isEmpty(response.a())) {
            DalneTiaUploader.dispatchUploadResult(uploader, response, callback);
        }
    }

    @Override
    public void a(j.b_2<String> call, Throwable t) {
    }
}
