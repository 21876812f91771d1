/*
 * Watches a cloud upload request's state. Once it leaves the loading state, a successful reply
 * with data goes to ImportUploader with the kept observer, and a failed one shows its error.
 */
package app.dalnetia.upload;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;

import reader.epub.ui.Resource2;

public class CloudUploadObserver implements Observer<Resource2<CloudUploadResponse>> {
    public final ImportUploader importer;
    public final Observer observer;

    public CloudUploadObserver(ImportUploader importer, Observer observer) {
        this.importer = importer;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<CloudUploadResponse> response) {
        if (!response.isLoading()) {
            if (response.isSuccess()) {
                // Success with null data is dropped, so nothing is dispatched for it.
                if (response.data != null) {
                    ImportUploader.dispatchCloudUploadResult(importer, response.data, observer);
                }
            } else {
                response.showError();
            }
        }
    }
}
