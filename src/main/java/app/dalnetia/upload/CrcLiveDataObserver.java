package app.dalnetia.upload;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.clouddisk.bean.FileCrcResponse;

import java.io.File;

import reader.epub.ui.Resource2;

/**
 * Forwards a successful CRC reply that carries data, along with its file, to
 * LifecycleImageUploader; a failed request ends that file. The loading state is ignored.
 */
public class CrcLiveDataObserver implements Observer<Resource2<FileCrcResponse>> {
    public final LifecycleImageUploader uploader;
    public final File file;
    public final Observer observer;

    public CrcLiveDataObserver(LifecycleImageUploader uploader, File file, Observer observer) {
        this.uploader = uploader;
        this.file = file;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable Resource2<FileCrcResponse> response) {
        if (response.isSuccess()) {
            if (response.data != null) {
                LifecycleImageUploader.dispatchCrcResult(uploader, file, response.data, observer);
            }
        } else if (response.isError()) {
            LifecycleImageUploader.dispatchFailure(uploader, response.message, observer);
        }

    }
}
