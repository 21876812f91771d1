/*
 * Retrofit callback for the CRC check that DalneTiaUploader starts. A reply with a body goes back
 * to the uploader with its file so it can pick between uploading and answering at once; any other
 * outcome ends the upload through dispatchFailure.
 */
package app.dalnetia.upload;

import app.base.feature.dalnetia.FolderAdapterHelper;

import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;

import java.io.File;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrcCheckCallback implements Callback<FileCrcResponse> {
    public final DalneTiaUploader uploader;
    public final File file;
    public final FolderAdapterHelper callback;

    public CrcCheckCallback(DalneTiaUploader uploader, File file, FolderAdapterHelper callback) {
        this.uploader = uploader;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<FileCrcResponse> call, Response<FileCrcResponse> response) {
        // Retrofit gives a null body for a non-2xx reply, so such a reply ends the upload with its
        // HTTP code in the message.
        if (response.body() != null) {
            DalneTiaUploader.dispatchCrcResult(uploader, file, response.body(), callback);
        } else {
            DalneTiaUploader.dispatchFailure(callback,
                    new IllegalStateException("CRC check failed: HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<FileCrcResponse> call, Throwable t) {
        // A network or conversion error ends the upload with the throwable's message.
        DalneTiaUploader.dispatchFailure(callback, t);
    }
}
