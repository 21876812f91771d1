/*
 * Watches a CRC check request for one file being uploaded. Once it succeeds with a body, it hands
 * that result and the file's ImportFileInfo to the upload list's onCrcResult. Loading and error
 * states do nothing.
 */
package dalnetia.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import reader.epub.ui.Resource2;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;
import com.elnoren.mobile.clouddisk.ui.UploadListActivity;

public class UploadCrcObserver implements Observer<Resource2<FileCrcResponse>> {

    public final UploadListActivity activity;
    public final ImportFileInfo info;
    public UploadCrcObserver(UploadListActivity activity, ImportFileInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> resource) {
        if (resource.isLoading()) {
            // Do nothing
        } else if (resource.isSuccess()){
            // A success without a body is dropped, so onCrcResult is never called with null.
            if (null != resource.data) {
                UploadListActivity.onCrcResult(activity, info, resource.data);
            }
        } else if (resource.isError()){
            // Do nothing
        }
    }
}
