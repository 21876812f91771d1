package app.dalnetia.upload;

import app.base.feature.dalnetia.FolderAdapterHelper;

import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;

import java.io.File;

/**
 * Receives the CRC check reply for one file and passes a non-null reply to the uploader, which
 * either reports the existing copy or starts a real upload.
 */
public class CrcCheckCallback implements j.d_2<FileCrcResponse> {
    public final DalneTiaUploader uploader;
    public final File file;
    public final FolderAdapterHelper callback;

    public CrcCheckCallback(DalneTiaUploader uploader, File file, FolderAdapterHelper callback) {
        this.uploader = uploader;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void a(j.b_2<FileCrcResponse> call, j.u_2<FileCrcResponse> response) {
        if (response.a() != null) {
            DalneTiaUploader.dispatchCrcResult(uploader, file, response.a(), callback);
        }
    }

    @Override
    public void a(j.b_2<FileCrcResponse> call, Throwable t) {
    }
}
